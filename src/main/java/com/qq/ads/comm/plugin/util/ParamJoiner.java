/*
 * Joins two parameter strings with a separator, but only while their combined length stays within
 * a limit read from the SDK settings, which defaults to 2000. The two join methods differ only in
 * settings key, separator, log text and report code. isValidParam checks one parameter against a
 * pattern through ParamUtil.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ParamJoiner {
    public ParamJoiner() {
    }

    // Joins only while the combined length stays within the configured limit; otherwise logs and reports the overflow.
    public static String joinWithinLimit(String existingParams, String newParams) {
        // If either side is empty, the other is returned unchanged. When both are null or empty,
        // newParams itself is returned, which may be null.
        if (TextUtils.isEmpty(existingParams)) {
            return newParams;
        } else if (TextUtils.isEmpty(newParams)) {
            return existingParams;
        } else {
            int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[0], 108), 2000);
            // The separator's length is not counted here. For example, lengths 1200 and 800
            // against the default 2000 give 2000, which passes, and the joined result is longer
            // than 2000.
            if (existingParams.length() + newParams.length() <= maxLength) {
                return ParamUtil.join(existingParams, StringDecoder3.INSTANCE(new byte[0], 35), newParams);
            } else {
                Logger.debug(StringDecoder.timer(new byte[0], 223), StringDecoder.timer(new byte[0], 69), new Object[]{existingParams, newParams});
                ReportManager.report(100022, null);
                // On overflow, newParams is dropped whole rather than truncated, and the caller
                // gets the existing string back.
                return existingParams;
            }
        }
    }

    public static boolean isValidParam(String param) {
        return ParamUtil.matches(param, StringDecoder.timer(new byte[0], 251), StringDecoder3.INSTANCE(new byte[0], 188));
    }

    // Same as joinWithinLimit, with its own limit key, separator and report code.
    public static String joinWithinLimitAlt(String existingParams, String newParams) {
        if (TextUtils.isEmpty(existingParams)) {
            return newParams;
        } else if (TextUtils.isEmpty(newParams)) {
            return existingParams;
        } else {
            int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[0], 213), 2000);
            // Uses the same length rule as joinWithinLimit: with the default limit, 1500 plus 600
            // gives 2100, so the existing string is kept and event 100162 is reported.
            if (existingParams.length() + newParams.length() <= maxLength) {
                return ParamUtil.join(existingParams, StringDecoder3.INSTANCE(new byte[0], 100), newParams);
            } else {
                Logger.debug(StringDecoder3.INSTANCE(new byte[0], 4), StringDecoder.timer(new byte[0], 222), new Object[]{existingParams, newParams});
                ReportManager.report(100162, null);
                return existingParams;
            }
        }
    }
}
