package com.em.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.app.tracking.EventReporter;
import com.dw.rsds.vivo.MainActivity;
import com.dw.rsds.vivo.R;
import com.dw.rsds.vivo.StartTest;
import com.midavio.AnalyticsTracker;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ActivityHelper.core.net.TallaNix.decoding.AdRequestHelper;
import app.analytics.core.common.util.TextResolver;
import app.sdk.core.support.config.AppConfig;

/**
 * The analytics hub, started by the program, with the plugins that its bundled config names. The hub finds each
 * plugin's class name under an XML tag that is a hidden string (read as ""), so it loads none by itself; the
 * tests hand the config's class names to the hub's own loader, as that tag would.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private Application app;
    private EventTracker hub;

    @Before
    public void setUp() throws Exception {
        new StartTest().startHubForThisApplication();
        app = RuntimeEnvironment.getApplication();
        hub = EventTracker.getInstance();
        Field initialized = EventTracker.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(hub, false);
        ShadowLog.clear();
    }

    @SuppressWarnings("unchecked")
    private List<Object> listeners() throws Exception {
        Field field = EventTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<Object>) field.get(hub);
    }

    private void loadConfiguredPlugins() throws Exception {
        listeners().clear();
        Method load = EventTracker.class.getDeclaredMethod("instantiateListener", String.class, Context.class);
        load.setAccessible(true);
        for (String xml : TextResolver.readAll(app, "")) {
            String className = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement()
                    .getElementsByTagName("class").item(0).getTextContent();
            load.invoke(hub, className, app);
        }
    }

    // Opens the launcher and agrees to the startup dialog, so the host hub starts the analytics hub.
    private ActivityController<MainActivity> launchAndAgree() {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.vsf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void startAttachesTheHubWhoseConfigNamesBothPlugins() throws Exception {
        assertSame(app, AppConfig.getInstance().getApplication());
        assertEquals(0, listeners().size());
        loadConfiguredPlugins();
        assertEquals(2, listeners().size());
    }

    @Test
    public void pausingTheMainPageStopsTheTrackingSdk() throws Exception {
        loadConfiguredPlugins();
        launchAndAgree().pause();
        assertTrue(log("Tracking").contains("exitSdk"));
    }

    @Test
    public void eventsPaymentsAndLevelsFanOutToThePlugins() throws Exception {
        loadConfiguredPlugins();
        launchAndAgree();

        HashMap<String, String> values = new HashMap<>();
        values.put("stage", "3");
        hub.event(app, "stage_clear", values);
        AnalyticsTracker.trackPayment(6.0, 60.0, 1);
        AnalyticsTracker.trackPaymentDetailed(6.0, "gems", 2, 3.0, 1);
        AnalyticsTracker.trackLevelFinish("7", "win");

        assertTrue(log("MobclickAgent").contains("onEventObject stage_clear"));
        assertTrue(log("UMGameAgent").contains("pay 6.0 60.0 1"));
        assertTrue(log("UMGameAgent").contains("pay 6.0 gems 2 3.0 1"));
        // a finished level reaches the tracking plugin as a key behaviour named (hidden prefix) + level
        assertTrue(log("Tracking").contains("setEvent 7 "));
        // the tracking plugin gets the event as a key behaviour, through the event dispatcher
        assertTrue(log("Tracking").contains("setEvent stage_clear"));
        // its SDK was started on the first event, and the attribution that it answered is kept
        assertTrue(log("Tracking").contains("initWithKeyAndChannelId"));
        assertEquals(1, app.getSharedPreferences("attribution", Context.MODE_PRIVATE).getInt("type", -1));
    }

    @Test
    public void reportingFacadesReachThePlugins() throws Exception {
        loadConfiguredPlugins();
        EventReporter.reportEvent("open_shop");
        AnalyticsTracker.trackEvent("buy_item", "sword");
        AdRequestHelper.reportSimple("ad_shown");

        String umeng = log("MobclickAgent");
        assertTrue(umeng.contains("onEventObject open_shop"));
        assertTrue(umeng.contains("onEventObject buy_item"));
        assertTrue(umeng.contains("onEventObject ad_shown"));
    }
}
