/*
 * Forwards an event for a slot, with its key-value pairs, straight to the shared EventTracker
 * instance.
 */
package app.ad.splash.base.util;

import android.content.Context;

import com.em.tracking.EventTracker;

import java.util.HashMap;

public class AdAgentHelper {

    public static void pendingPage(Context context, String slotId, HashMap<String, String> keyValues) {
        EventTracker.getInstance().event(context, slotId, keyValues);
    }

}
