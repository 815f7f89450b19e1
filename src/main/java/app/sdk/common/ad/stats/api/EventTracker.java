package app.sdk.common.ad.stats.api;

import android.app.Application;

import java.util.HashMap;

/** Sends a named event with its values. */
public interface EventTracker {
    void initialize(Application application, String event, HashMap<String, String> values);
}
