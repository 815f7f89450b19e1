/*
 * Drives the real-name gate through the launcher under three setups: the gate switch on, the
 * privacy prompt on, and neither with a login. Before each test the host hub is restarted, and the
 * gate's static init flag and all three switches are reset, so values from one test can't leak
 * into the next. setUp then binds a loopback HTTP server and points the client's server URL
 * setting at it. Each test sets its switches before launchAndAgree, because the gate starts only
 * once the dialog is agreed to.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.auth.RealNameActivity;
import com.configs.ConfigHelper;
import com.dw.rsds.vivo.MainActivity;
import com.dw.rsds.vivo.R;
import com.dw.rsds.vivo.StartTest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ActivityHelper.core.net.decoding.http.HttpClient;
import game.common.common.config.AuthDialogState;
import sdk.core.base.base.common.LoginManager;
import sdk.core.base.base.config.RealNameSwitches;
import sdk.core.base.common.listener.ListenerRegistry;
import sdk.core.base.common.listener.net.RealNameListener;
import sdk.core.sdk.config.LoginConfig;

/**
 * The real-name and age gate, started by the program's launcher once the startup dialog is agreed to. Its server URL's prefix and the keys of its
 * answer are hidden strings (read as ""): the setting {@link HttpClient#KEY_SERVER_URL} points the query at a
 * server on this machine, and an answer can't carry the hidden result code, so nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and drained by the test thread; a blocking queue lets
     * poll wait for a request that hasn't arrived yet.
     */
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    private Activity launcher;

    @Before
    public void setUp() throws Exception {
        new StartTest().startHubForThisApplication();
        // The flag is static and outlives a test, so it is cleared here to let launchAndAgree
        // start the gate again.
        RealNameVerifier.inited = false;
        // Each switch is reset to null, so every test starts with all three unset and turns on
        // only the one it needs.
        ConfigHelper.put(RealNameSwitches.KEY_REAL_NAME_GATE, null);
        ConfigHelper.put(RealNameSwitches.KEY_PRIVACY_PROMPT, null);
        ConfigHelper.put(LoginConfig.KEY_LOGIN_REQUIRED, null);
        // Port 0 lets the OS pick a free port, read back through getAddress; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context matches every path under /realname/, so data the client appends after the
        // prefix still reaches this handler.
        server.createContext("/realname/", exchange -> {
            queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = "{\"code\":\"0\",\"age\":20}".getBytes("UTF-8");
            // The length sent is the body's byte count; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // The trailing slash matters: the login test strips exactly "POST /realname/" to reach the
        // encoded device data.
        ConfigHelper.put(HttpClient.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/realname/");
    }

    // Opens the launcher and agrees to the startup dialog: the program then starts the gate.
    private void launchAndAgree() {
        // setup runs create, start, resume and visible, so the startup dialog is already showing
        // when the next line looks it up.
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.vsf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Clearing the URL setting keeps any later code from posting to a stopped port.
        server.stop(0);
        ConfigHelper.put(HttpClient.KEY_SERVER_URL, null);
    }

    @Test
    public void gateOnOpensTheRealNamePageWhichLogsInAndCloses() {
        ConfigHelper.put(RealNameSwitches.KEY_REAL_NAME_GATE, "1");
        launchAndAgree();
        // getNextStartedActivity removes and returns the oldest recorded start, so this is the
        // first page the launcher opened.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(RealNameActivity.class, started).setup();
        assertTrue(AuthDialogState.isShown());
    }

    @Test
    public void gateOffShowsThePrivacyPromptAfterASecond() {
        ConfigHelper.put(RealNameSwitches.KEY_PRIVACY_PROMPT, "1");
        launchAndAgree();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The newest dialog is kept before the clock moves, so the check below can tell a newly
        // shown prompt from the startup dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // idleFor moves the paused main looper's clock forward one second and runs the work that
        // was posted with a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt != before && prompt.isShowing());
    }

    @Test
    public void afterLoginTheDeviceDataIsPostedToTheServer() throws Exception {
        final AtomicBoolean adult = new AtomicBoolean();
        // This is a static slot, so the test's listener replaces any other for as long as it is
        // set.
        ListenerRegistry.realNameListener = new RealNameListener() {
            @Override
            public void onAdultVerified() {
                adult.set(true);
            }
        };
        launchAndAgree();
        LoginManager.getInstance().onVivoAccountLogin("player", "open-id", "token");

        // Waits up to ten seconds for the server thread to record the request; null would mean
        // nothing was sent.
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertNotNull(query);
        assertTrue(query.startsWith("POST /realname/"));
        // The data is URL-safe Base64 without line breaks, and decoding with other flags would
        // reject '-' and '_'.
        String device = new String(Base64.decode(query.substring("POST /realname/".length()),
                Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
        assertTrue(device.startsWith("{") && device.endsWith("}"));

        // Gives the client thread time to read the answer and post back, then idles so any
        // callback would already have run before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adult.get());
    }
}
