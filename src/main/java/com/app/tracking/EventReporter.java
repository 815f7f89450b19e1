package com.app.tracking;

import android.text.TextUtils;

import com.em.tracking.EventTracker;
import com.configs.ConfigHelper;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.support.config.AppConfig;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class EventReporter {
    public static void checkFlag() {
        boolean flag1 = EventReporter.flag;
    }

    /**
     * Marks reporting as started (the host hub calls it once its modules are ready)
     */
    public static void report() {
        flag = true;
    }

    /**
     * Track event with map
     */
    public static void trackEvent(String eventName, Map<String, Object> data) {
        try {
            HashMap<String, String> stringData = new HashMap<>();
            if (data != null) {
                for (String key : data.keySet()) {
                    stringData.put(key, "" + data.get(key));
                }
            }
            EventTracker.getInstance().event(AppConfig.getInstance().getApplication(), eventName, stringData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Report event; one particular event name also carries config values
     */
    public static void reportEvent(String eventName) {
        try {
            if (TextUtils.equals(eventName, StringDecoder3.decode(new byte[]{}, 24))) {
                HashMap<String, String> data = new HashMap<>();
                data.put(StringDecoder.decode(new byte[]{}, 169),
                        ConfigHelper.getValue(StringDecoder3.decode(new byte[]{}, 153)));
                data.put(StringDecoder.decode(new byte[]{}, 55),
                        ConfigHelper.getValue(StringDecoder3.decode(new byte[]{}, 200)));
                data.put(StringDecoder.decode(new byte[]{}, 102),
                        ConfigHelper.getValue(StringDecoder3.decode(new byte[]{}, 22)));
                data.put(StringDecoder.decode(new byte[]{}, 1),
                        ConfigHelper.getValue(StringDecoder.decode(new byte[]{}, 28)));

                EventTracker.getInstance().event(AppConfig.getInstance().getApplication(), eventName, data);
            } else {
                EventTracker.getInstance().event(AppConfig.getInstance().getApplication(), eventName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Report event with custom data map
     */
    public static void reportEventWithData(String eventName, HashMap<String, String> customData) {
        try {
            EventTracker.getInstance().event(AppConfig.getInstance().getApplication(), eventName, customData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private EventReporter() {
    }

    private static boolean flag = false;
}
