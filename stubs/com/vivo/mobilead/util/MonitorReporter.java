/* Stand-in for the channel ad SDK's internal monitor reporter: the monitor service is not rebuilt, events are logged. */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.model.report.ReportExtra;

public class MonitorReporter {
    public static void report(AdItem adItem, AdModel event, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4,
                              String source, ReportExtra extra) {
        Log.d("MonitorReporter", event + " " + (adItem == null ? "" : adItem.getAdId()) + " " + source + " " + extra);
    }
}
