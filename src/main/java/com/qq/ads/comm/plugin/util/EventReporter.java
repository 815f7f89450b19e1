/*
 * Builds ad SDK report events and hands them to ReportManager. Each event gets a fixed event id,
 * the caller's start time, result code and request. The network event also carries the current
 * connection type and an error message, and the simple event carries one caller-supplied
 * description.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class EventReporter {

    public static void reportNetworkEvent(long start, int resultCode, String errorMessage,
            AdRequest req) {
        ReportEvent event = new ReportEvent(2020001).setStartTime(start).setResultCode(resultCode);
        event.setRequest(req);
        // The connection type is read when the report is built, not when the start time was taken.
        int netType =
                GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
        // Parameter keys come from the decoder calls, and netType is boxed to Integer for
        // ReportParams.put.
        event.setParams(new ReportParams()
        	.put(StringDecoder
        			.timer(new byte[]{},64), Integer.valueOf(netType))
            .put(StringDecoder3
            		.INSTANCE(new byte[]{},176), errorMessage));

        ReportManager.report(event);
    }

    public static void reportSimpleEvent(long start, int resultCode, String customResultDesc,
            AdRequest req) {
        // Differs from the network event only in its id and its single description parameter.
        ReportEvent event = new ReportEvent(2020002).setStartTime(start).setResultCode(resultCode);
        event.setRequest(req);
        event.setParams(new ReportParams()
        	.put(StringDecoder
        			.timer(new byte[]{},163), customResultDesc));

        ReportManager.report(event);

    }

}
