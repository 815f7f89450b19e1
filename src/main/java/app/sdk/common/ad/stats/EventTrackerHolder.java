/*
 * Exposes in PREF_KEY_TAG an EventTracker whose initialize call hands the application, event name
 * and values on to the shared analytics hub's event method.
 */
package app.sdk.common.ad.stats;

import android.app.Application;

import java.util.HashMap;

import app.sdk.common.ad.stats.api.EventTracker;

/** The tracker of the ad stats: the app's analytics hub. */
public final class EventTrackerHolder {
    public static EventTracker PREF_KEY_TAG = new EventTracker() {
        @Override
        public void initialize(Application application, String event, HashMap<String, String> values) {
            com.em.tracking.EventTracker.getInstance().event(application, event, values);
        }
    };

    private EventTrackerHolder() {
    }
}
