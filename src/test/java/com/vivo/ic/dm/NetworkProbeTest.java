package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkProbe;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {
    private ServerSocket server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** A plain HTTP server on loopback: the probe's header names are hidden (""), which a strict server refuses. */
    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String requestLine = in.readLine();
                    while (!in.readLine().isEmpty()) {
                        // headers
                    }
                    requests.add(requestLine.substring(0, requestLine.lastIndexOf(' ')));
                    String reply = requestLine.contains("/generate")
                            ? "HTTP/1.1 302 Found\r\nLocation: /ok\r\nContent-Length: 0\r\n\r\n"
                            : "HTTP/1.1 200 OK\r\nContent-Length: 9\r\n\r\nreachable";
                    OutputStream out = socket.getOutputStream();
                    out.write(reply.getBytes());
                    out.flush();
                } catch (Exception e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * The probe follows the redirect on a named handler thread; its reply patterns were hidden strings and the
     * array stays empty, so no reply validates and the probe ends FAILED, and a second wait on the same
     * network reuses that result.
     */
    @Test
    public void probesTheServerFollowingRedirectsAndKeepsAFailure() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkProbe probe = NetworkProbe.getAnyInstance();
        probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate";

        assertFalse(probe.waitForProbe(context));
        assertEquals(List.of("GET /generate", "GET /ok"), requests);
        assertEquals(2, NetworkProbe.getState(probe));

        assertFalse(probe.waitForProbe(context));
        assertEquals(2, requests.size());
    }

    /** The config the probe reads is looked up only once the probe has initialised it; hidden keys give the default. */
    @Test
    public void configIsInitialisedByTheProbe() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(NetworkProbe.getWifiInstance().waitForProbe(context));
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("url", "x").commit();
        assertEquals("x", ConfigManager.getInstance().getConfig("url", "default"));
    }

    /** A message posted again under the same id replaces the pending one; the pool runs work on its own threads. */
    @Test
    public void namedThreadReplacesPendingMessages() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        ThreadManager threads = ThreadManager.getInstance();
        threads.postMessageDelayed(() -> ran.add("first"), "worker", 7, 200);
        threads.postMessageDelayed(() -> { ran.add("second"); done.countDown(); }, "worker", 7, 200);
        threads.execute(() -> { ran.add("pool"); done.countDown(); });
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ran.contains("first"));
        assertTrue(ran.contains("second") && ran.contains("pool"));
    }
}
