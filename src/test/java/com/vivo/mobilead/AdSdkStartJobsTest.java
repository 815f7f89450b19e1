package com.vivo.mobilead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdFetcher;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.device.id.ContentIdProvider;
import com.vivo.mobilead.antifraud.device.id.IdProvider;
import com.vivo.mobilead.antifraud.device.id.UriIdClient;
import com.vivo.mobilead.antifraud.threads.ThreadHandlerManager;
import com.vivo.mobilead.cache.CacheUtils;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.data.DatabaseManager;
import com.vivo.mobilead.device.RomDetector;
import com.vivo.mobilead.data.RequestRecord;
import com.vivo.mobilead.foreground.ActivityTracker;
import com.vivo.mobilead.identifier.IdentifierManager;
import com.vivo.mobilead.identifier2.IdentifierCache;
import com.vivo.mobilead.manager.AppStateManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import adsdk.mediation.ad.core.AdRun;
import ads.sdk.vivo.core.VivoInitManager;

/** The ad SDK's own starts, reached from the program's start: past the startup dialog the agent inits the ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartJobsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        AdRun.start();
        app = RuntimeEnvironment.getApplication();
        waitFor(() -> AppContextHolder.context == app);
        // The SDK starts once per process: for the next tests' Applications it is started again, as at a new start.
        if (AppContextHolder.context != app) {
            VivoInitManager.getInstance().init(app, "media-id");
        }
        assertSame(app, AppContextHolder.context);
    }

    private static boolean failed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == android.util.Log.ERROR && item.msg.contains("StringIndexOutOfBoundsException")) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AdRun.idle();
        }
    }

    /** Activities coming and going tell the SDK whether the app is in front. */
    @Test
    public void activityLifecycleFeedsForegroundState() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppStateManager.getInstance().isForeground());
        controller.pause();
        assertFalse(AppStateManager.getInstance().isForeground());
        controller.resume();
        assertTrue(AppStateManager.getInstance().isForeground());
    }

    /**
     * A package waited for, once its install is broadcast (action and scheme are hidden strings, ""), prompts
     * to open the app under its label.
     */
    @Test
    public void installedPackagePromptsToOpenIt() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example Game";
        shadowOf(app.getPackageManager()).installPackage(info);

        ActivityTracker.getInstance().addPage("com.example.game");
        ActivityTracker.getInstance().registerReceiver2();
        // The account SDK's receivers are there from the start: wait for the ad SDK's own.
        waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver().getClass().getName().startsWith("com.vivo.mobilead")));
        app.sendBroadcast(new Intent("").setData(Uri.parse("com.example.game")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Example Game", shadowOf(prompt).getTitle().toString());
    }

    /**
     * The device token: first a locally built fingerprint of the collectors (gzip + Base64 after its hidden,
     * empty prefix), then the server id once one is stored.
     */
    @Test
    public void deviceIdFromCollectorsThenFromStoredServerId() throws Exception {
        String token = DeviceIdFetcher.getInstance().getDeviceId();
        byte[] zipped = Base64.decode(token, Base64.DEFAULT);
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        JSONObject payload = new JSONObject(out.toString("UTF-8"));
        assertTrue(payload.getBoolean("master"));
        assertEquals("", payload.getString("oaid"));
        assertEquals("", payload.getString("deviceId"));
        // Robolectric's package has no signing info, which the signer reading does not expect.
        assertTrue(payload.getString("signature").startsWith("error: java.lang.NullPointerException"));
        assertEquals("", payload.getJSONObject("ids").getString("packageId"));

        DeviceIdManager.getInstance().saveId("server-id");
        assertEquals("server-id", DeviceIdManager.getInstance().getPackageId());
        assertEquals("server-id", DeviceIdFetcher.getInstance().getDeviceId());
    }

    /** OAID/VAID come from the system id provider, whose URIs are hidden strings: no ids, misses counted. */
    @Test
    public void identifiersAskTheSystemProvider() throws Exception {
        waitFor(() -> IdentifierCache.getOaidMisses() + IdentifierCache.getObserverMisses() > 0);
        assertTrue(IdentifierCache.getObserverMisses() > 0);
        assertNull(IdentifierManager.getInstance().getOaid());
        assertEquals(2, IdentifierManager.getInstance().getChannelState());
    }

    /**
     * Creatives put in the disk cache are read back; an async load answers once. A zipped bundle is not
     * unpacked: the charset name of the unzip is a hidden string, which Charset.forName refuses.
     */
    @Test
    public void diskCacheStoresReadsAndUnzips() throws Exception {
        DiskCache cache = DiskCache.getInstance();
        byte[] data = {1, 2, 3, 4};
        assertTrue(cache.saveToMain("http://ads/creative.png", new ByteArrayInputStream(data)));
        assertTrue(cache.containsMain("http://ads/creative.png"));
        assertArrayEquals(data, cache.getBytes("http://ads/creative.png"));

        List<String> answers = new ArrayList<>();
        cache.loadAsync("", 1, (key, bitmap) -> answers.add(key + bitmap));
        waitFor(() -> answers.size() > 1);
        assertEquals(List.of("null"), answers);

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            zos.putNextEntry(new ZipEntry("index.html"));
            zos.write("<p>ad</p>".getBytes());
        }
        assertFalse(cache.saveFile("http://ads/bundle.zip", new ByteArrayInputStream(zip.toByteArray())));
        assertFalse(new File(cache.getFilePath("http://ads/bundle.zip"), "index.html").exists());
    }

    /** Download housekeeping keeps the five newest downloads and at most five cache files. */
    @Test
    public void cacheTrimKeepsFiveDownloadsAndFiles() throws Exception {
        DownloadManager downloads = DownloadManager.getInstance();
        for (int i = 0; i < 7; i++) {
            downloads.add(new DownloadInfo(i, "http://ads/v" + i, new File(app.getCacheDir(), "v" + i).getPath(), "", i));
        }
        for (int i = 0; i < 8; i++) {
            new File(app.getCacheDir(), "f" + i).createNewFile();
        }
        CacheUtils.trimCache();
        assertEquals(5, downloads.queryDownloads(null, null, null).size());
        assertEquals(2, downloads.queryDownloads(null, null, null).get(0).getId());
        int files = 0;
        for (File f : app.getCacheDir().listFiles()) {
            files += f.isFile() ? 1 : 0;
        }
        assertEquals(5, files);
    }

    /** Entries of the key cache are kept, read back and removed. */
    @Test
    public void keyCacheKeepsAndRemovesEntries() {
        ShadowEnvironment.addExternalDir("external");
        CacheManager.getInstance().init(app, 1, 60);
        CacheManager.getInstance().put("config", () -> "{\"a\":1}");
        assertEquals("{\"a\":1}", CacheManager.getInstance().getString("config"));
        CacheManager.getInstance().remove("config");
        assertEquals("", CacheManager.getInstance().getString("config"));
    }

    /**
     * Report records go to SQLite on the store's thread; the database name is a hidden string (""), which
     * SQLite refuses, so the insert fails there and the record keeps no row id.
     */
    @Test
    public void requestRecordInsertRunsAgainstTheHiddenTable() throws Exception {
        RequestRecord record = new RequestRecord("http://ads/report?ts=__TS__", "click");
        assertEquals("http://ads/report?ts=42", RequestRecord.replaceParams(record.getUrl(), java.util.Map.of("__TS__", "42")));
        DatabaseManager.getInstance().insertRecord(record);
        waitFor(() -> failed());
        assertTrue(failed());
        assertEquals(-1, record.getDuration());
    }

    /** A database open that failed is tried again by the next insert rather than skipped. */
    @Test
    public void failedDatabaseOpenIsTriedAgain() throws Exception {
        java.util.function.LongSupplier failures = () -> ShadowLog.getLogs().stream()
                .filter(i -> i.type == android.util.Log.ERROR && i.msg.contains("StringIndexOutOfBoundsException")).count();
        DatabaseManager.getInstance().insertRecord(new RequestRecord("http://ads/a", "click"));
        waitFor(() -> failures.getAsLong() > 0);
        DatabaseManager.getInstance().insertRecord(new RequestRecord("http://ads/b", "click"));
        waitFor(() -> failures.getAsLong() > 1);
        assertEquals(2, failures.getAsLong());
    }

    /** A content provider's answer without rows gives no id, and its cursor is closed. */
    @Test
    public void emptyProviderCursorGivesNoId() {
        for (IdProvider provider : new IdProvider[]{new ContentIdProvider(app), new UriIdClient(app)}) {
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(List.of(""));
            cursor.setResults(new Object[0][]);
            shadowOf(app.getContentResolver()).setCursor(cursor);
            assertEquals("", provider.getId());
            assertTrue(cursor.isClosed());
        }
    }

    /** A thread that the manager did not make has no type. */
    @Test
    public void threadTypeOfAForeignThreadIsNone() throws Exception {
        FutureTask<Integer> type = new FutureTask<>(() -> ThreadHandlerManager.getInstance().getCurrentThreadType());
        new Thread(type).start();
        assertEquals(0, (int) type.get());
    }

    /** ROM detection: vendor names and the properties class are hidden strings: no vendor matches, a property is "". */
    @Test
    public void romDetectionRunsWithHiddenNames() {
        assertFalse(RomDetector.isVendorOne());
        assertEquals("", RomDetector.getSystemProperty("ro.build.display.id", "default"));
        assertFalse(RomDetector.hasSystemProperty());
    }
}
