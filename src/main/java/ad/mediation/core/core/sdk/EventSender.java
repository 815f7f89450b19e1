package ad.mediation.core.core.sdk;

import java.util.Map;

import ads.sdk.core.base.log.Logger;

/**
 * The ad mediation's own event channel: writes each reported event, with its values, to the ad log.
 */
public final class EventSender {
    private static final String TAG = "EventSender";

    private EventSender() {
    }

    public static void sendWithParams(String event, Map<String, String> params) {
        Logger.I(TAG, event + " " + params);
    }

    public static void sendSimple(String event) {
        Logger.I(TAG, event);
    }
}
