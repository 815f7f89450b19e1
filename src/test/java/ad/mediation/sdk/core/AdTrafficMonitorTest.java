package ad.mediation.sdk.core;

import static adsdk.mediation.ad.core.AdRun.idle;
import static adsdk.mediation.ad.core.AdRun.slot;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adsdk.mediation.ad.core.AdRun;
import ads.sdk.vivo.base.MsgAgent;

/**
 * Abnormal ad traffic, counted from the agents' loads. The special ad type and the media names that the window
 * skips are hidden strings, so every type here is special and the 16-event window never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTrafficMonitorTest {
    @Test
    public void aBurstOfTenLoadsIsReported() throws Exception {
        AdRun.start();
        AdTrafficMonitor counter = AdTrafficMonitor.getInstance();
        counter.loadCount = 0;
        counter.specialLoadCount = 0;
        counter.recentLoadTimes.clear();
        ShadowLog.clear();
        MsgAgent msg = new MsgAgent();
        for (int i = 0; i < 10; i++) {
            msg.loadMsg(slot("", "m" + i, new ArrayList<>()));
        }
        idle();
        assertEquals(10, counter.loadCount);
        assertEquals(0, counter.recentLoadTimes.size());
        // the burst (9 loads within 180 ms) and the tenth special load
        assertEquals(2, ShadowLog.getLogsForTag("EventSender").size());
    }
}
