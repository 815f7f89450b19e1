package app.analytics.tracking.helper;

import android.content.Context;

import com.device.info.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.util.task.BackgroundRunner;

/** Device ids for the analytics plugin, and event values in the form its SDK takes. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Makes (or reads back) this install's saved id off the main thread, so later events carry it. */
    public static void startIdFetch(Context context) {
        BackgroundRunner.getInstance().delayRun(new Runnable() {
            @Override
            public void run() {
                DeviceInfo.getOrCreateUuid2();
            }
        });
    }

    /** The values without null keys or values, which the SDK does not take. */
    public static HashMap<String, Object> buildParams(HashMap<String, Object> values) {
        HashMap<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
