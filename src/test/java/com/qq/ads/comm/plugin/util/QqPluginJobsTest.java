/*
 * Exercises the plug-in's utilities after a real program start rather than in isolation. start()
 * sets global settings under an empty key, drives the ad agent so that the SDK init reaches the
 * plug-in, checks that the manager holds this application, then empties the settings. Most checks
 * read the shared report queue through last(), which returns the newest pending event with a given
 * id, so each test sees what its own calls added on top of what start reported. Network tests
 * stand up a loopback HttpServer and stop it in finally. Settings live in the shared manager, so
 * resetSettings empties them again after each test.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.util.Pair;
import android.view.WindowManager;

import adsdk.mediation.ad.core.AdRun;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.boot.BootManager;
import com.qq.e.comm.plugin.error.CodedException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.service.ServiceManager;
import com.qq.e.comm.plugin.state.GlobalStateStore;
import com.qq.e.comm.plugin.video.AdVideoView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The com.qq plug-in's jobs, run after the program's start has taken the ad SDK's init to the com.qq.e SDK's init
 * (GDTADManager.initWith), which starts the plug-in.
 * Its hidden strings read as "": every settings key, JSON key, intent extra and system-service name is "".
 */
@RunWith(RobolectricTestRunner.class)
public class QqPluginJobsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // settings at start (every key is ""): the activity tracker on, rollout share 100 %
        settings(new JSONObject().put("", 100));
        // the program's start: the Application and its ad agent, whose SDK start (the channel ad SDK's init)
        // starts the com.qq.e SDK, which starts the plug-in
        AdRun.start();
        // The assertSame after it shows that this call reached the SDK's init, which keeps the
        // application as its context.
        AdRun.agent.loadAdSource(() -> "media");
        assertSame(app, GDTADManager.getInstance().getAppContext());
        // Empties the global settings once start has used them, so each test sees only what it
        // sets itself.
        settings(new JSONObject());
    }

    @After
    public void resetSettings() throws Exception {
        settings(new JSONObject());
    }

    private static void settings(JSONObject global) {
        GDTADManager.getInstance().getSM().updateSettings(global, null);
    }

    /**
     * Walks the whole pending list and keeps the last match, so with two 1030016 reports the
     * second one's code is read. It returns null when nothing matches, and the caller's getter
     * then throws a NullPointerException instead of failing an assertion.
     */
    private static ReportEvent last(int eventId) {
        ReportEvent found = null;
        for (ReportEvent e : ReportManager.getPendingEvents()) {
            if (e.getEventId() == eventId) found = e;
        }
        return found;
    }

    @Test
    public void init_startsTrackersAndConsentReports_thenStopsAtHiddenProcessService() {
        // Both managers report done, so boot and service setup finished during start.
        assertTrue(BootManager.getInstance().isDone());
        assertTrue(ServiceManager.getInstance().isDone());
        assertNotNull(TaskRunner.getPairInfo());
        assertNotNull(ClassPreloader.getInstance());
        // consent for android id and device id was never given: both report -1
        assertEquals(-1, last(1130036).getResultCode());
        assertEquals(-1, last(1130035).getResultCode());
        // target SDK >= 30 without the (hidden) package-visibility permission
        assertNotNull(last(1130005));
        // isMainProcess asks getSystemService(<hidden name>) = null: init stops there, before the stores
        assertFalse(GlobalStateStore.getInstance().isDone());
    }

    @Test
    public void rollout_writesTheVersionForDevicesInTheShare() {
        // at start the device id is "" (no IMEI on this Android): the switch is cleared; an id in the share writes it
        RolloutSwitch.getInstance().checkRollout("device-md5");
        // A non-empty id inside the share writes the version string into the preferences file and
        // key that both carry empty names.
        assertEquals("1.0.01", app.getSharedPreferences("", 0).getString("", null));
        // An empty id removes the stored value again, which is the same thing start did.
        RolloutSwitch.getInstance().checkRollout("");
        assertNull(app.getSharedPreferences("", 0).getString("", null));
    }

    @Test
    public void activityTracking_foregroundListenersAndTaskStates() throws Exception {
        final StringBuilder calls = new StringBuilder();
        AppForegroundMonitor.ForegroundListener listener = new AppForegroundMonitor.ForegroundListener() {
            @Override public void onForeground() { calls.append("F"); }
            @Override public void onBackground() { calls.append("B"); }
        };
        // The listener is added before the activity exists; the final "FB" proves exactly one
        // foreground call and then one background call.
        AppForegroundMonitor.getInstance().addListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppForegroundMonitor.getInstance().isForeground());
        Activity activity = controller.get();
        // taskStates maps a task id to a map from activity hash to state; a resumed activity is
        // stored as 3.
        assertEquals(Integer.valueOf(3),
                ActivityStateTracker.getInstance().taskStates.get(activity.getTaskId()).get(activity.hashCode()));
        // Stopping the only started activity moves the app to background.
        controller.pause().stop();
        assertFalse(AppForegroundMonitor.getInstance().isForeground());
        controller.destroy();
        // The listener is removed before the last idle, so no later callback can add to the
        // string.
        AppForegroundMonitor.getInstance().removeListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FB", calls.toString());
    }

    @Test
    public void adLifecycleReports_eventIdsCodesAndDisplayTime() {
        BaseAdInfo ad = new BaseAdInfo("pos-1", new JSONObject()).setAdId("ad-1");
        AdEventReporter.reportAdShow(ad);
        // The show report keeps the ad's position in its request.
        assertEquals("pos-1", last(1030032).getRequest().getPosId());
        AdRequest request = AdRequest.fromAdInfo(ad);
        // Code 5018 is filed under event 1030025 and 6000 under 1030016, so the event id is picked
        // by the exception's code.
        AdEventReporter.reportSdkException(new CodedException(5018, "timeout"), request);
        assertEquals(5018, last(1030025).getResultCode());
        AdEventReporter.reportSdkException(new CodedException(6000, "other"), request);
        assertEquals(6000, last(1030016).getResultCode());
        // The flagged interstitial failure keeps its given result code 7, under event 1031007.
        AdEventReporter.reportInterstitialFailureFlagged(AdType.UNIFIED_INTERSTITIAL, true, request, 7, null);
        assertEquals(7, last(1031007).getResultCode());
        // shown 1000..6000 with a pause 3000..5000: 3000 ms on screen
        AdEventReporter.reportStart(request, 1000);
        AdEventReporter.reportPause(request, 3000);
        AdEventReporter.reportResume(request, 5000);
        AdEventReporter.reportEnd(request, 6000);
        // Shown time adds the intervals on screen: 3000 - 1000 = 2000, plus 6000 - 5000 = 1000,
        // which gives 3000 ms read from the params under "duration".
        assertEquals(3000, last(DurationStats.EVENT_DURATION).getParams().toJson().optLong("duration"));
        EventReporter.reportNetworkEvent(0, 404, "not found", request);
        // An HTTP status 404 becomes the result code of event 2020001.
        assertEquals(404, last(2020001).getResultCode());
    }

    @Test
    public void trackingUrls_areFiredAsHttpGets() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final Set<String> hits = ConcurrentHashMap.newKeySet();
        // Counts the two GETs that should arrive, the report URL and the track URL; the skipped
        // URL and the win notice must not count.
        final CountDownLatch latch = new CountDownLatch(2);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A 204 with length -1 sends no body; closing the exchange frees the connection.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            latch.countDown();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // the bidding win notice: its URL carries an encrypted code, and the cipher is hidden, so it is not sent
            BaseAdInfo won = new BaseAdInfo("pos-1", null).setReportUrl(base + "/win");
            AdReportUtil.reportResult(1, 1, "", "ad-1", won, new AdRequest(), new IBidding() { });
            // The win notice still logs event 1408005 with code 1, though its URL is never
            // fetched.
            assertEquals(1, last(1408005).getResultCode());
            // Only an ad marked as needing a report has its URL fetched; the next ad leaves the
            // mark unset.
            AdReporter.reportAdInfo(new BaseAdInfo("pos-1", null).setReportUrl(base + "/report?id=1").setNeedsReport(true));
            AdReporter.reportAdInfo(new BaseAdInfo("pos-1", null).setReportUrl(base + "/skipped"));
            AdSwitchUtil.reportAdEvent(base + "/track");
            // Fetches run asynchronously, so the test waits on the latch; the exact set size then
            // shows nothing else arrived by that point.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            assertTrue(hits.contains("GET /report?id=1"));
            assertTrue(hits.contains("GET /track"));
            assertFalse(hits.contains("GET /skipped"));
            assertEquals(2, hits.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void payloadEncoding_stopsAtTheHiddenCipher() throws Exception {
        try {
            ReportCodec.encodeBase64("{\"a\":1}");
            fail("the cipher's transformation is hidden");
        } catch (CryptoUtil.CodecException e) {
            // Encoding wraps the crypto failure as the cause of a codec exception.
            assertTrue(e.getCause() instanceof CryptoUtil.CryptoException);
        }
        // Building the SDK info fails at the same cipher, but it answers an empty string and
        // leaves event 1408000 in the queue instead of throwing.
        assertEquals("", ReportCodec.buildSdkInfo());
        assertNotNull(last(1408000));
        try {
            // Five bytes don't match the packed header, so unpack refuses them.
            CryptoUtil.unpack(new byte[]{1, 2, 3, 4, 5});
            fail("wrong header");
        } catch (CryptoUtil.CodecException expected) {
            // refused before any decryption
        }
    }

    @Test
    public void adResponse_parsedOrReportedByErrorCode() throws Exception {
        // Two ads sit under the empty key inside the pos-1 entry, which sits under the top-level
        // empty key.
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 12)).put(new JSONObject().put("", 25));
        JSONObject ok = new JSONObject().put("", new JSONObject().put("pos-1", new JSONObject().put("", ads)));
        // On success the array comes back and the inner pair's first value is 2000.
        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdUtils.parseAdArray(ok, "pos-1", new AdRequest(), false);
        assertEquals(2, parsed.first.length());
        assertEquals(Integer.valueOf(2000), parsed.second.first);
        // A top-level 102006 is taken as a server error code: no array, 2001 as the inner pair's
        // second value, and the code is reported under the ad-error event.
        Pair<JSONArray, Pair<Integer, Integer>> failed = AdUtils.parseAdArray(new JSONObject().put("", 102006),
                "pos-1", new AdRequest(), false);
        assertNull(failed.first);
        assertEquals(Integer.valueOf(2001), failed.second.second);
        assertEquals(102006, last(com.qq.e.comm.plugin.monitor.ErrorReporter.EVENT_AD_ERROR).getResultCode());
        // A position missing from the response yields no array.
        assertTrue(AdUtils.parseAdArray(ok, "pos-2", new AdRequest(), false).first == null);
        // the package names are read under hidden keys: no install state is known, so no ad is dropped
        List<JSONObject> kept = AdUtils.filterAds(parsed.first, new AdPlacement("pos-1", AdType.SPLASH), "net");
        assertEquals(2, kept.size());
    }

    @Test
    public void requestParams_styleFlagsAndParamJoining() {
        int flags = AdStyleHelper.buildFlagsForPlacement("pos-1");
        // Ten bits are ORed: 0x04 through 0x80 make 0xFC, 0x200, 0x400 and 0x800 add 0xE00, and
        // 0x2000 brings the total to 0x2EFC; 0x01, 0x02, 0x100 and 0x1000 stay clear.
        assertEquals(0x80 | 0x20 | 0x10 | 0x08 | 0x04 | 0x200 | 0x400 | 0x2000 | 0x40 | 0x800, flags);
        // an empty parameter string takes the new parameters (they were dropped before)
        assertEquals("a=1", ParamJoiner.joinWithinLimit("", "a=1"));
        // The alternate join treats null the same way as an empty string.
        assertEquals("a=1", ParamJoiner.joinWithinLimitAlt(null, "a=1"));
        // a placement parameter goes on through HttpUtils.appendParam; its separators are hidden ("")
        assertEquals("http://h/p?x=1a b", PlacementUtil.addParam("http://h/p?x=1", "a b"));
        StringBuilder longParams = new StringBuilder();
        for (int i = 0; i < 2000; i++) longParams.append('x');
        // 2000 characters of new parameters exceed the length limit, so "b=2" is kept unchanged
        // and event 100022 is reported.
        assertEquals("b=2", ParamJoiner.joinWithinLimit("b=2", longParams.toString()));
        assertNotNull(last(100022));
        // the trace-id format is hidden: the id is its three flag characters, all hidden too
        assertEquals("", TraceIdBuilder.buildTraceId("pos-1", "aid", "uid"));
    }

    @Test
    public void rateLimiter_refillsFractionalTokens() {
        // Sixty a minute is one token a second; 61 calls use up everything a full bucket could
        // hold, so the next call is throttled.
        RateLimiter limiter = new RateLimiter(60); // one token a second
        for (int i = 0; i < 61; i++) limiter.isThrottled();
        assertTrue(limiter.isThrottled());
        int allowed = 0;
        for (int i = 0; i < 8; i++) { // 4 s at 500 ms steps: 4 tokens come back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (!limiter.isThrottled()) allowed++;
        }
        // The check allows one short of four, since the count depends on where whole tokens fall
        // across the half-second steps.
        assertTrue("allowed " + allowed, allowed >= 3);
    }

    @Test
    public void cacheTrim_deletesOldestFilesOverTheLimit() throws Exception {
        settings(new JSONObject().put("", 1)); // limit 1 MB, files older than 1 h may go
        File dir = FileCacheUtil.getSdkRootDir();
        // Three 700 KB files make 2.1 MB against a 1 MB limit; removing the two files older than
        // an hour, oldest first, leaves 700 KB.
        File old1 = write(new File(dir, "old1"), 700_000, System.currentTimeMillis() - 3 * 3600_000L);
        File old2 = write(new File(dir, "old2"), 700_000, System.currentTimeMillis() - 2 * 3600_000L);
        File fresh = write(new File(dir, "fresh"), 700_000, System.currentTimeMillis());
        new CacheCleaner().doClean();
        assertFalse(old1.exists());
        assertFalse(old2.exists());
        assertTrue(fresh.exists());
    }

    private static File write(File f, int size, long mtime) throws Exception {
        // Creates the cache directory if it doesn't exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        // The new time must really be set, or every file would count as fresh.
        assertTrue(f.setLastModified(mtime));
        return f;
    }

    @Test
    public void crashCapture_chainsToThePreviousHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] seen = new Throwable[1];
        // This recording handler is installed first, so it becomes the previous handler that
        // CrashReporter must pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        try {
            CrashReporter.init();
            RuntimeException crash = new RuntimeException("boom");
            // Calling the new default handler directly, on this thread, must pass the very same
            // throwable through to the recorder.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, seen[0]);
        } finally {
            // The handler is JVM-wide, so it is restored to keep later tests unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void fullScreenAndOrientation_pinAndRestore() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        AdVideoView video = new AdVideoView(activity);
        // The video is started so that the full-screen switch below can be seen to stop it.
        video.getController().play();
        OrientationLocker locker = new OrientationLocker();
        // Locking pins the orientation to 1, portrait in ActivityInfo; restoring puts back -1,
        // unspecified.
        locker.lockActivity(activity);
        assertEquals(1, activity.getRequestedOrientation());
        locker.restoreOrientations();
        assertEquals(-1, activity.getRequestedOrientation());
        // Going full screen sets FLAG_FULLSCREEN on the window and stops the playing video.
        FullScreenUtil.setFullScreen(activity);
        assertFalse(video.getController().isPlaying());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void storeDeepLink_needsTheHiddenManufacturerConfig() {
        // Without a manufacturer config the store link gets no launch intent.
        assertNull(ThirdPartyIntentHelper.getLaunchIntent(app, "market://details?id=x", 1));
    }

    @Test
    public void deviceData_sizesAndAppInfo() {
        // A width of 100000 is clamped to the screen width in dp, and a height of -2 comes back as
        // 0.
        Pair<Integer, Integer> size = AdSizeHelper.getClampedSize(new com.qq.e.ads.nativ.ADSize(100000, -2), app);
        assertEquals(DisplayUtil.pxToDp(app, DisplayUtil.getScreenWidth(app)), size.first.intValue());
        assertEquals(0, size.second.intValue());
        assertFalse(ApkUtil.isSystemApp(app));
        // The status extra is put under the empty key; charging reads as true and discharging as
        // false.
        Intent battery = new Intent().putExtra("", BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(DeviceInfoUtil.isChargingIntent(battery));
        assertFalse(DeviceInfoUtil.isChargingIntent(new Intent().putExtra("", BatteryManager.BATTERY_STATUS_DISCHARGING)));
    }

    @Test
    public void images_settingsUrlLoadedIntoTheView_andBitmapsDecoded() throws Exception {
        // A 4x4 bitmap gives a known size to check after each decode path.
        Bitmap square = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        final byte[] png = BitmapUtil.bitmapToPng(square, false);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            // the settings key of every ad type's image is hidden (""): one URL serves them all
            settings(new JSONObject().put("", "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png"));
            ImageView view = new ImageView(app);
            // Loading finishes off the main thread, so the loop idles every 50 ms, up to 100 times
            // (about 5 s), until a drawable is set.
            ImageHelper.loadImage(view, AdType.SPLASH);
            for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(4, view.getDrawable().getIntrinsicWidth());
        } finally {
            server.stop(0);
        }
        File file = new File(app.getCacheDir(), "img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        assertFalse(BitmapUtil.isGif(file));
        // Decoding from a file and decoding from Base64 must each give back the 4-pixel image.
        assertEquals(4, BitmapUtil.decodeFile(file, new ImageView(app)).getWidth());
        assertEquals(4, BitmapUtil.decodeBitmap(Base64.encodeToString(png, Base64.DEFAULT)).getHeight());
    }
}
