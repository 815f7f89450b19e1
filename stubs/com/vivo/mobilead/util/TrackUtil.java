/* Stand-in for the channel ad SDK's internal event tracker: the tracking service is not rebuilt, events are logged. */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;

public class TrackUtil {
    public static void trackEvent(AdItem adItem, String event, String value) {
        Log.d("TrackUtil", event + " " + (adItem == null ? "" : adItem.getAdId()) + " " + value);
    }
}
