package app.analytics.modules.host;

import java.util.HashMap;

import app.sdk.base.EventDispatcher;

/**
 * Takes the hub's key behaviours (every event, level and player-level step by name) and hands each name on to
 * the tracking plugin that listens on the event dispatcher.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void keyBehaviorEvent(String model, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatch(model);
    }
}
