package com.em.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.tracking.EventReporter;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ActivityHelper.core.net.TallaNix.decoding.AdRequestHelper;
import app.ad.splash.base.util.Prefs;
import app.analytics.core.common.util.TextResolver;

/**
 * The analytics hub with the plugins that its bundled config names. The hub finds each plugin's class name under
 * an XML tag that is a hidden string (read as ""), so it loads none by itself; the tests hand the config's class
 * names to the hub's own loader, as that tag would.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private Application app;
    private EventTracker hub;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Prefs.init(app);
        hub = EventTracker.getInstance();
        listeners().clear();
        ShadowLog.clear();
    }

    @SuppressWarnings("unchecked")
    private List<Object> listeners() throws Exception {
        Field field = EventTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<Object>) field.get(hub);
    }

    private void loadConfiguredPlugins() throws Exception {
        Method load = EventTracker.class.getDeclaredMethod("instantiateListener", String.class, Context.class);
        load.setAccessible(true);
        for (String xml : TextResolver.readAll(app, "")) {
            String className = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement()
                    .getElementsByTagName("class").item(0).getTextContent();
            load.invoke(hub, className, app);
        }
    }

    private static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void attachReadsTheBundledConfigButTheHiddenTagNamesNoPlugin() throws Exception {
        hub.applicationAttachBaseContext(app, app);
        assertEquals(0, listeners().size());
        loadConfiguredPlugins();
        assertEquals(2, listeners().size());
    }

    @Test
    public void eventsAndPaymentsFanOutToBothPlugins() throws Exception {
        hub.applicationAttachBaseContext(app, app);
        loadConfiguredPlugins();
        hub.init(app);

        HashMap<String, String> values = new HashMap<>();
        values.put("stage", "3");
        hub.event(app, "stage_clear", values);
        hub.pay(6.0, 60.0, 1);

        assertTrue(log("MobclickAgent").contains("onEventObject stage_clear"));
        assertTrue(log("UMGameAgent").contains("pay 6.0 60.0 1"));
        // the tracking plugin gets the event as a key behaviour, through the event dispatcher
        assertTrue(log("Tracking").contains("setEvent stage_clear"));
        // its SDK was started on the first event, and the attribution that it answered is kept
        assertTrue(log("Tracking").contains("initWithKeyAndChannelId"));
        assertEquals(1, app.getSharedPreferences("attribution", Context.MODE_PRIVATE).getInt("type", -1));
    }

    @Test
    public void reportingFacadesReachThePlugins() throws Exception {
        hub.applicationAttachBaseContext(app, app);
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
