/*
 * Robolectric tests for LoaderManager loads, material preload and resource pack download, each
 * against a local HttpServer started before the test. Every path ends in an error code, and the
 * server's hit counter shows that no request reached it. Async loads report through Recorder,
 * which counts down a latch on any callback, so a test waits on the latch and then checks the
 * recorded codes. PreloadTask and HttpRequester run on the test thread and report at once.
 */
package com.vivo.mobilead.util.resourceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.PreloadListener;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adsdk.mediation.ad.core.AdRun;

/**
 * Images and files through LoaderManager, material preload, resource-pack download. Downloads are type-1 requests
 * whose HTTP method name is a hidden string: they stop before leaving, and the loader reports its download error.
 * They run after the program's start, whose ad SDK init holds the app context.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderJobsTest {
    /**
     * Started fresh and stopped around each test, so contexts and counts never leak between tests.
     */
    private HttpServer server;
    /**
     * Counts every request that reaches the server; the tests expect it to stay 0.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Points at the server's root context, so any request to it would be counted.
     */
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back when building url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Sends a one-byte body, with its length declared as 1 up front.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write(1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
        // The program starts after the server is up, so the SDK's init sees a running server.
        AdRun.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Any of the three callbacks counts the latch down once; only errors record a code, so a
     * success leaves errors empty.
     */
    private static final class Recorder implements LoadCallback {
        /**
         * Copy-on-write because callbacks may arrive on loader threads while the test thread reads
         * the list.
         */
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        final CountDownLatch done;

        Recorder(int count) {
            done = new CountDownLatch(count);
        }

        @Override
        public void onBitmap(String url, Bitmap bitmap) {
            done.countDown();
        }

        @Override
        public void onFile(String url, byte[] bytes, File file) {
            done.countDown();
        }

        @Override
        public void onError(VivoAdError error) {
            errors.add(error.getCode());
            done.countDown();
        }
    }

    @Test
    public void emptyUrlIsAnError() throws Exception {
        Recorder recorder = new Recorder(1);
        // An empty URL still answers through the callback, with 40219, not by throwing.
        LoaderManager.getInstance().loadAsync("", recorder);
        assertTrue(recorder.done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(40219), recorder.errors);
    }

    @Test
    public void everyCallerOfOneUrlHearsTheDownloadError() throws Exception {
        Recorder first = new Recorder(1);
        Recorder second = new Recorder(1);
        // Two requests for the same URL back to back; each caller must hear on its own, not only
        // the first.
        LoaderManager.getInstance().loadAsync(url, first);
        LoaderManager.getInstance().loadAsync(url, second);
        assertTrue(first.done.await(10, TimeUnit.SECONDS));
        assertTrue("the second caller is answered too", second.done.await(10, TimeUnit.SECONDS));
        assertEquals(List.of(40214), first.errors);
        assertEquals(List.of(40214), second.errors);
        // Both callers got 40214 and the server counted no request.
        assertEquals(0, hits.get());
    }

    @Test
    public void preloadReportsTheRequestError() throws Exception {
        final int[] code = new int[1];
        // call() runs the task on the test thread and returns its result code, so onFailed has
        // already run when the asserts below check code.
        Integer result = new PreloadTask("media", url, new PreloadListener() {
            @Override
            public void onSuccess() {
                fail("nothing can be downloaded");
            }

            @Override
            public void onFailed(AdError error) {
                code[0] = error.getErrorCode();
            }
        }).call();
        // 1 is the result when the download failed, given with 40216 in the listener.
        assertEquals(Integer.valueOf(1), result);
        assertEquals(40216, code[0]);
    }

    @Test
    public void resourcePackDownloadStopsBeforeTheRequest() {
        try {
            // The same server with .zip in place of .png; execute throws 40216 before any request
            // is counted.
            new HttpRequester(new ResourceRequest(url.replace(".png", ".zip"), null)).execute();
            fail();
        } catch (RequestException e) {
            assertEquals(40216, e.getCode());
        }
        assertEquals(0, hits.get());
    }
}
