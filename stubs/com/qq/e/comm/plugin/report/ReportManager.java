package com.qq.e.comm.plugin.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.qq.e plug-in's stat reporter. The report server is not rebuilt: each report is logged and
 * queued as a {@link ReportEvent} in the pending batch (the newest {@link #MAX_PENDING}), which nothing uploads.
 * The call forms that the plug-in uses under several names hand on to one another.
 */
public class ReportManager {
    public static final int MAX_PENDING = 200;
    private static final String TAG = "ReportManager";
    private static final List<ReportEvent> pending = new ArrayList<>();

    public static void report(ReportEvent event) {
        if (event == null) {
            return;
        }
        Log.d(TAG, "event " + event.getEventId() + " result " + event.getResultCode() + " " + event.getParams());
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(event);
        }
    }

    public static void report(int eventId, AdRequest request) {
        report(eventId, request, 0, null);
    }

    public static void report(int eventId, AdRequest request, int code) {
        report(eventId, request, code, null);
    }

    public static void report(int eventId, AdRequest request, int code, ReportParams params) {
        report(new ReportEvent(eventId).setRequest(request).setResultCode(code).setParams(params));
    }

    public static void reportWithCode(int eventId, AdRequest request, int code) {
        report(eventId, request, code, null);
    }

    public static void reportValue(int eventId, AdRequest request, int value) {
        report(eventId, request, value, null);
    }

    public static void reportWithCodeAndParams(int eventId, AdRequest request, int code, ReportParams params) {
        report(eventId, request, code, params);
    }

    public static void reportWithParams(int eventId, AdRequest request, int code, ReportParams params) {
        report(eventId, request, code, params);
    }

    public static void reportEvent(int eventId, AdRequest request) {
        report(eventId, request, 0, null);
    }

    public static void reportEvent(int eventId, AdRequest request, int code, ReportParams params) {
        report(eventId, request, code, params);
    }

    /** Same as report; there is no batch upload to skip here. */
    public static void reportNow(int eventId, AdRequest request, int code, ReportParams params) {
        report(eventId, request, code, params);
    }

    public static void reportExtended(int eventId, AdRequest request, Object extra, Integer code, ReportParams params) {
        report(eventId, request, code != null ? code : 0, params);
    }

    /** The queued reports, oldest first. */
    public static List<ReportEvent> getPendingEvents() {
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }
}
