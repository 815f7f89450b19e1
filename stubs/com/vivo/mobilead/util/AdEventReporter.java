/* Stand-in for the channel ad SDK's internal tracking reporter: the tracking service is not rebuilt, events are logged. */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.model.report.AdModel;

public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    public static void report(AdItem adItem, AdModel event, String source) {
        Log.d(TAG, event + " " + (adItem == null ? "" : adItem.getAdId()) + " " + source);
    }

    public static void reportClick(AdItem adItem, AdModel event, int rawX, int rawY, int x, int y, int x2, int y2, int x3,
                                   int y3, AdInfo adInfo, String source, AdClickInfo clickInfo) {
        Log.d(TAG, event + " " + (adItem == null ? "" : adItem.getAdId()) + " " + rawX + "," + rawY + " " + clickInfo);
    }
}
