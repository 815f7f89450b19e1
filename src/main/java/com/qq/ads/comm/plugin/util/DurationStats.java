package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Display time of each ad request: start, pause, resume and end (times in ms); the time paused is left out.
 * On end, or for a given time range, the duration is reported.
 */
public class DurationStats {
    public static final int EVENT_DURATION = 1030034;
    private static final Map<AdRequest, long[]> sessions = new HashMap<>();

    // session: [0] start of the running part (-1 while paused), [1] time counted so far
    public static synchronized void onStart(AdRequest request, long time) {
        sessions.put(request, new long[]{time, 0});
    }

    public static synchronized void onPause(AdRequest request, long time) {
        long[] s = sessions.get(request);
        if (s != null && s[0] >= 0) {
            s[1] += Math.max(0, time - s[0]);
            s[0] = -1;
        }
    }

    public static synchronized void onResume(AdRequest request, long time) {
        long[] s = sessions.get(request);
        if (s != null && s[0] < 0) {
            s[0] = time;
        }
    }

    public static void onEnd(AdRequest request, long time) {
        long[] s;
        synchronized (DurationStats.class) {
            s = sessions.remove(request);
        }
        if (s != null) {
            report(request, s[1] + (s[0] >= 0 ? Math.max(0, time - s[0]) : 0));
        }
    }

    public static void onTimeRange(AdRequest request, long startTime, long endTime) {
        report(request, Math.max(0, endTime - startTime));
    }

    private static void report(AdRequest request, long duration) {
        ReportManager.reportExtended(EVENT_DURATION, request, null, null, new ReportParams().put("duration", duration));
    }
}
