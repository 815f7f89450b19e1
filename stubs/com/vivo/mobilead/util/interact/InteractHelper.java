/* Stand-in for the channel ad SDK's internal interaction hub: callbacks registered per ad, requests opened as intents. */
package com.vivo.mobilead.util.interact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InteractHelper {
    private static final Map<String, InteractCallback> CALLBACKS = new ConcurrentHashMap<>();

    public static void register(AdItem adItem, InteractCallback callback) {
        if (adItem != null && callback != null) {
            CALLBACKS.put(adItem.getAdId(), callback);
        }
    }

    /** Hands a request of the ad to its registered callback; false when none is registered. */
    public static boolean dispatch(AdItem adItem, InteractRequest request) {
        InteractCallback callback = adItem == null ? null : CALLBACKS.get(adItem.getAdId());
        if (callback == null) {
            return false;
        }
        callback.onInteract(request);
        return true;
    }

    public static void handle(InteractRequest request, AdItem adItem, Activity activity) {
        if (request != null && !TextUtils.isEmpty(request.url) && activity != null && !activity.isFinishing()) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.url)));
            } catch (RuntimeException ignored) {
                // nothing on the device opens it
            }
        }
    }
}
