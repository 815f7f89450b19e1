package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.cache.ParamCache;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.cookie.WebDialog;
import com.vivo.unionsdk.manifest.ManifestCheckTask;
import com.vivo.unionsdk.net.DataLoadTask;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The SDK's background jobs: the channel read from the APK, the remote config fetch and its privacy gate, the
 * manifest self-check. */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkPartsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Lets the worker threads and the main looper run until the condition holds (at most 5 s).
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // The channel is read from the installed APK (its v1 channel is the zip comment).
    @Test
    public void channelIsReadFromTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.setComment("channel-7");
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        List<String> channels = new CopyOnWriteArrayList<>();
        ChannelLoader.readChannel(app, channels::add);
        await(() -> !channels.isEmpty());
        assertEquals(List.of("channel-7"), channels);
    }

    // The remote config is fetched once the user agreed; the request cannot be made here (its address and method
    // are hidden strings), and the waiting callers are still told that the load is over.
    @Test
    public void configLoadEndsForItsCallers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportManager.getInstance().configure(true, 1);
        ParamCache.getInstance().init(app);
        AtomicInteger done = new AtomicInteger();
        ParamCache.getInstance().load(app.getPackageName(), done::incrementAndGet);
        await(() -> done.get() == 1);
    }

    // Until the user agrees, no request runs; afterwards a failed request reports its code (0: not sent) to its
    // listener, and the loopback server hears nothing, as the request method is a hidden string.
    @Test
    public void requestsWaitForConsentAndReportTheirFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicInteger hits = new AtomicInteger();
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            List<Integer> codes = new ArrayList<>();
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onDataLoadSucceeded(ParsedData data) {
                    codes.add(200);
                }

                @Override
                public void onDataLoadFailed(LoadError error) {
                    codes.add(error.getCode());
                }
            };
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            ReportManager.getInstance().configure(false, 1);
            new DataLoadTask(new HashMap(), url, listener, null).doInBackground(new Object[0]);
            assertEquals(List.of(), codes);
            ReportManager.getInstance().configure(true, 1);
            new DataLoadTask(new HashMap(), url, listener, null).doInBackground(new Object[0]);
            assertEquals(List.of(0), codes);
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }

    // The debug self-check stops the app when the SDK's manifest template is missing from the assets.
    @Test
    public void selfCheckStopsTheAppWithoutItsTemplate() throws Exception {
        new ManifestCheckTask(RuntimeEnvironment.getApplication()).execute(new Void[]{null});
        try {
            for (int i = 0; i < 100; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            fail("the self-check passed");
        } catch (IllegalArgumentException expected) {
            // the check's report of what is missing
        }
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/a.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    // The web page shows its error hint when the page itself fails, not when one of its images or scripts does.
    @Test
    public void onlyAFailedPageShowsTheErrorHint() {
        UnionActivity activity = Robolectric.buildActivity(UnionActivity.class).setup().get();
        WebDialog page = ReflectionHelpers.getField(activity, "page");
        WebView web = WebDialog.getWebView(page);
        web.loadUrl("https://example.com/");
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.GONE, WebDialog.getHintView(page).getVisibility());
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        };
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), error);
        assertEquals(View.VISIBLE, WebDialog.getHintView(page).getVisibility());
    }
}
