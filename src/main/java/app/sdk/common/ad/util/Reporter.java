package app.sdk.common.ad.util;

import android.content.Context;

import com.em.tracking.EventTracker;

import java.util.HashMap;

/** Sends a report event through the app's analytics hub. */
public final class Reporter {
    private Reporter() {
    }

    public static void sendReport(Context context, String event, HashMap<String, String> values) {
        EventTracker.getInstance().event(context, event, values);
    }
}
