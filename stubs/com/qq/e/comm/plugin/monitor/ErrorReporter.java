package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

/** Stand-in for the com.qq.e plug-in's ad-response error monitor: the error goes to the report queue. */
public class ErrorReporter {
    public static final int EVENT_AD_ERROR = 100252;

    public static void report(AdRequest request, int errorCode, boolean preload) {
        ReportManager.report(EVENT_AD_ERROR, request, errorCode, new ReportParams().put("preload", preload));
    }
}
