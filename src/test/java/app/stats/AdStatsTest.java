/*
 * Robolectric tests that ad statistics reach the analytics hub, seen through StartTest.Recorder,
 * which replaces EventTracker's listeners. The recorder writes each event as "event <name>
 * <values>", so an empty event name shows as two spaces.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.configs.ConfigHelper;
import com.dw.rsds.vivo.StartTest;
import com.vivo.ad.model.b;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.ad.report.ad.AdStatsReporter;

// The stats' event names and keys are hidden strings and read as "": all values land under one key "".
@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {
    @Test
    public void impressionIsReportedToTheAnalyticsHubASecondLater() throws Exception {
        StartTest.Recorder recorder = StartTest.record();
        // An impression for ad "ad-1" whose source is named "network".
        AdStatsReporter.reportAd(new b("ad-1", "", null, 2, 3, true, new b.Source("network")));
        // idleFor moves the main looper's clock forward: at 999 ms nothing is reported, and the
        // one more millisecond reaches the 1000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(recorder.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The source name is sent under the key "".
        assertEquals(List.of("event  {=network}"), recorder.calls);
    }

    @Test
    public void customEventIsSentOnlyWhenTheStoredSettingSwitchesItOn() throws Exception {
        StartTest.Recorder recorder = StartTest.record();
        HashMap<String, String> values = new HashMap<>();
        values.put("level", "3");
        // Called with no setting stored, the tracker sends nothing.
        AdStatsReporter.initTracker(values);
        // A stored JSON setting with value 1 under "" switches the event on.
        ConfigHelper.put("", "{\"\":1}");
        try {
            AdStatsReporter.initTracker(values);
            long end = System.currentTimeMillis() + 5000;
            // This event is sent from another thread, so the test polls for up to five seconds
            // instead of idling the looper.
            while (recorder.calls.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } finally {
            ConfigHelper.put("", null);
        }
        // Only one event is recorded, because the first initTracker call came before the switch
        // was on.
        assertEquals(List.of("event  {level=3}"), recorder.calls);
    }

    @Test
    public void keyedEventIsForwardedToTheAnalyticsHub() throws Exception {
        StartTest.Recorder recorder = StartTest.record();
        HashMap<String, String> values = new HashMap<>();
        values.put("slot", "banner");
        app.ad.splash.base.util.AdAgentHelper.pendingPage(org.robolectric.RuntimeEnvironment.getApplication(),
                "ad_show", values);
        // pendingPage forwards the name and values as given, and does so before it returns.
        assertEquals(List.of("event ad_show {slot=banner}"), recorder.calls);
    }
}
