/*
 * Robolectric tests for static SDK utilities, run after the program start so the SDK's init has
 * set up the app context. They cover tracking URL signing and macro filling, the URL probe, the
 * host manifest check, the mediation SDK version checks, the SpManager prefs and the ThreadUtils
 * helpers. Each test stands alone; the only shared step is AdRun.start() before each one.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.network.UrlChecker;
import com.vivo.mobilead.storage.SpManager;
import com.vivo.mobilead.util.manifest.ManifestChecker;
import com.vivo.mobilead.util.sdkversion.GdtVersionChecker;
import com.vivo.mobilead.util.sdkversion.KsVersionChecker;
import com.vivo.mobilead.util.sdkversion.TtVersionChecker;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.mediation.ad.core.AdRun;

/**
 * Tracking URLs, URL probe, host-manifest and SDK-version checks, prefs, thread helpers, after the program's start
 * (past its startup dialog the ad SDK's init holds the app context). Hidden strings are empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkChecksTest {
    /**
     * Runs before each test so AppManager holds the context that SpManager and the checks read.
     */
    @Before
    public void start() throws Exception {
        AdRun.start();
    }

    @Test
    public void trackingUrlSigningAndMacros() {
        // The query part stays exactly as given, since resolveUrl must return the same string.
        String url = "http://127.0.0.1/track?a=1";
        // the digest algorithm's name is hidden: signing gives up and the URL stays as it is
        assertEquals(url, HttpUtils.resolveUrl(url));
        // every macro name is empty, so each value goes between every two characters of the URL, the last one
        // ("false": no click info) first
        String filled = HttpUtils.replaceMacros("ab", 7L, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, 1, "", "", "", "", "");
        assertTrue(filled.startsWith("false") && filled.endsWith("false") && filled.contains("7"));
    }

    @Test
    public void urlProbeAnswersFalseAsItsRequestMethodIsHidden() {
        // Port 1 on localhost is the target; the probe must answer false.
        assertFalse(new UrlChecker().checkUrl("http://127.0.0.1:1/"));
    }

    @Test
    public void hostManifestCheckRefusesTheUndeclaredActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // checkAll runs on the real application context and must throw IllegalStateException; the
        // empty catch is the passing path.
        try {
            ManifestChecker.getInstance().checkAll(context);
            fail("the SDK's activity (hidden name) is not declared");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void mediationSdkVersionsDontMatchTheHiddenOnes() {
        // Each checker is static and must report no match for its mediation SDK in this test
        // classpath.
        assertFalse(GdtVersionChecker.isVersionMatch());
        assertFalse(KsVersionChecker.isVersionMatch());
        assertFalse(TtVersionChecker.isVersionMatch());
    }

    @Test
    public void spManagerStoresAndClears() {
        Context context = AppManager.getInstance().getContext();
        SpManager sp = SpManager.getInstance();
        // Writes "token" under the empty key; the read back goes straight to the platform
        // SharedPreferences file with the empty name.
        sp.putString3("", "token");
        assertEquals("token", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
        sp.clear();
        // After clear the read gives "" rather than the null default, so clearing keeps the key
        // and stores an empty string in it.
        assertEquals("", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
    }

    @Test
    public void threadHelpersRunOnTheirThreads() throws Exception {
        // Two counts, one for each background task; await below also makes their writes to offMain
        // visible to this thread.
        final CountDownLatch latch = new CountDownLatch(2);
        final boolean[] offMain = new boolean[2];
        ThreadUtils.runOnIo(() -> {
            offMain[0] = Looper.myLooper() != Looper.getMainLooper();
            latch.countDown();
        });
        ThreadUtils.runOffMain(() -> {
            offMain[1] = Looper.myLooper() != Looper.getMainLooper();
            latch.countDown();
        });
        // Waits at most five seconds so a helper that never runs its task fails the test instead
        // of hanging it.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(offMain[0] && offMain[1]);
        final boolean[] ran = new boolean[1];
        // Called from the test's main thread, runOnMain runs the task at once, so ran[0] is set
        // before the next line with no looper idling.
        ThreadUtils.runOnMain(() -> ran[0] = true);
        assertTrue("runs at once on the main thread", ran[0]);
    }
}
