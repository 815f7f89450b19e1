/*
 * Reports an SSL error's toString text to ReportManager under event 90032, but only when the error
 * is non-null and RandomUtil's setting-based sampling selects this call.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.ad.splash.util.decoder.StringDecoder3;

public class SslErrorReporter {
    public static void reportSslError(SslError sslError) {
        if (sslError != null && RandomUtil.isSampledBySetting()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put(StringDecoder3.timer(new byte[0], 199), sslError.toString());
            ReportManager.reportWithParams(90032, null, 0, reportParams);
        }
    }
}
