/*
 * Robolectric tests of the app's start: the hub's setup for each Application, the launcher, the
 * startup dialog gate and the forwarding of analytics calls. record() reaches EventTracker's
 * private listener list by reflection, clears it and installs a Recorder, so a test sees exactly
 * the calls that reach analytics; other test classes use it too. The @Before method resets static
 * state in Prefs, ModuleManager, HubState and AdSdkManager before each test.
 */
package com.dw.rsds.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.em.tracking.EventTracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ad.splash.base.util.Prefs;
import app.analytics.bridge2.AnalyticsAdapter;
import app.cache.store.model.module.ModuleManager;
import app.core.sdk.ads.module.ApplicationHolder;
import app.core.sdk.host.ads.AdSdkManager;
import app.core.sdk.host.ads.HubState;
import app.ui.dialog.StartupDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    // An analytics plug-in that notes the lifecycle calls and events that reach EventTracker.
    public static class Recorder extends AnalyticsAdapter {
        /**
         * Calls in arrival order, as strings like "event name {k=v}".
         */
        public final List<String> calls = new ArrayList<>();

        @Override
        public void event(Context context, String name, HashMap<String, String> values) {
            calls.add("event " + name + " " + values);
        }

        @Override
        public void onResume(Activity activity) {
            // The local class name, for example "MainActivity".
            calls.add("resume " + activity.getLocalClassName());
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode);
        }
    }

    public static Recorder record() throws Exception {
        // The field is private and looked up by the name "listeners"; if it is renamed, this
        // throws NoSuchFieldException.
        Field field = EventTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AnalyticsAdapter> listeners = (List<AnalyticsAdapter>) field.get(EventTracker.getInstance());
        // Clearing drops listeners that the app or earlier tests added, so the recorder is the
        // only one to get calls.
        listeners.clear();
        Recorder recorder = new Recorder();
        listeners.add(recorder);
        return recorder;
    }

    // The hub starts once per process, and every test of the run gets a new Application: when an earlier test's
    // Application started it, it is started again for this one as App does. The store outlives a test's
    // Application too: start from no stored choice.
    @Before
    public void startHubForThisApplication() {
        // The store and module config outlive a test's Application, so they are wiped first.
        Prefs.clear();
        ModuleManager.getInstance().setConfig(null);
        HubState.getInstance().setReady(false);
        Application app = RuntimeEnvironment.getApplication();
        // The start runs again only when the holder has a different Application; the same one
        // means it has already been started.
        if (ApplicationHolder.instance.getApplication() != app) {
            // These flags are cleared so that attachBaseContext and initSdk go through the whole
            // start instead of skipping it.
            AdSdkManager.windowCount = false;
            AdSdkManager.sdkInitialized = false;
            AdSdkManager.pagesAttached = false;
            AdSdkManager.pendingActivity = null;
            AdSdkManager.attachBaseContext(app, app.getBaseContext());
            AdSdkManager.initSdk(app);
        }
        // Reset for every test, even without a restart, because tests change them; keywords, for
        // one, is set by activitiesNamedByTheConfigAreSkipped.
        AdSdkManager.pagesAttached = false;
        AdSdkManager.keywords = null;
    }

    @Test
    public void startReachesTheModulesAndOpensTheLauncher() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), ApplicationHolder.instance.getApplication());
        // The recorder is installed after the hub's start, so events from that start are not
        // counted.
        Recorder recorder = record();

        Activity launcher = Start.launch();
        assertTrue(launcher instanceof MainActivity);
        // Launch reports only the launcher's resume.
        assertEquals(List.of("resume MainActivity"), recorder.calls);

        // The gate waits for the startup dialog; agreeing is stored and reported (its event name and values are
        // hidden strings, read as ""), and lets the hub become ready.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(HubState.getInstance().isReady());
        // Clicking this view agrees: the dialog closes and the choice is stored.
        dialog.findViewById(R.id.vsf).performClick();
        // Agreeing posts work to the main looper; idle runs it so the hub becomes ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(StartupDialog.getInstance().isAgreed());
        // The second recorded call is the agreement event.
        assertEquals("event  {=}", recorder.calls.get(1));
        assertTrue(HubState.getInstance().isReady());
        assertNotNull(ModuleManager.getInstance().getConfig());

        // Activity results are forwarded to the recorder with their request code.
        shadowOf(launcher).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("result 7", recorder.calls.get(2));
    }

    @Test
    public void activitiesNamedByTheConfigAreSkipped() throws Exception {
        Recorder recorder = record();
        // The lower-case entry still skips MainActivity, so names are compared without regard to
        // case, and its resume is not reported.
        AdSdkManager.keywords = new JSONArray("[\"mainactivity\"]");
        Start.launch();
        assertTrue(recorder.calls.isEmpty());
    }
}
