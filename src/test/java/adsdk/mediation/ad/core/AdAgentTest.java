/*
 * Checks that the base agent holds a load back for the set delay and then dispatches it.
 */
package adsdk.mediation.ad.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The agents' base: a load waits out the set delay, then goes to the agent for its type. */
@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
    @Test
    public void delayedLoadIsDispatchedAfterTheDelay() {
        List<String> events = new ArrayList<>();
        AdAgent agent = new AdAgent() {
            public String getName() { return ""; }
            public void checkAD(AdItem adItem) { }
        };
        agent.setDelayLoadAdTime(1);
        agent.loadAD(AdRun.slot("", "d1", events));
        // Idling the main looper for 3 s covers the delay of 1, so the held load has run by the
        // assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // For this bare agent the dispatched load ends in one error with an empty code.
        assertEquals(Arrays.asList("error "), events);
    }
}
