/*
 * Turns ad lifecycle events into calls on ReportManager, each method picking a fixed numeric event
 * id and, where needed, an error code and a ReportParams payload. Methods taking BaseAdInfo first
 * convert it with AdRequest.fromAdInfo, while the rest pass the caller's AdRequest through. Start,
 * end, pause, resume and time-range calls go to DurationStats instead of ReportManager. The
 * interstitial methods choose the id from the AdType and send nothing for any type other than the
 * two unified interstitial kinds. No state is kept between calls.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.result.FailureInfo;
import com.qq.e.comm.plugin.error.CodedException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AdEventReporter {

    /**
     * Returns an empty ReportParams when both arguments are null; otherwise the exception's
     * message and the free-text message go under two separate keys, so a caller passing both gets
     * both entries.
     */
    private static ReportParams buildErrorParams(Exception exception, String message) {
        ReportParams reportParams = new ReportParams();
        if (exception != null) {
            reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 51), exception.getMessage());
        }
        if (message != null) {
            reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 88), message);
        }
        return reportParams;
    }

    /**
     * Shares event 1401007 with reportNetworkError; only the code (1002 here, 1001 there) tells
     * the two apart.
     */
    public static void reportAbort(AdRequest adRequest) {
        ReportManager.reportWithCode(1401007, adRequest, 1002);
    }

    public static void reportAdClose(BaseAdInfo baseAdInfo) {
        ReportManager.reportWithCode(1030033, AdRequest.fromAdInfo(baseAdInfo), 1);
    }

    public static void reportAdExposure(BaseAdInfo baseAdInfo) {
        ReportManager.report(1130103, AdRequest.fromAdInfo(baseAdInfo));
    }

    public static void reportAdFinish(AdRequest adRequest) {
        ReportManager.report(1030013, adRequest);
    }

    /**
     * Sends event 1130104 with the code and both timestamps as extra params; the two nulls fill
     * the unused middle arguments of reportExtended. reportAdPlayProgress builds the same shape
     * under event 1130105 with its own keys.
     */
    public static void reportAdPlayEnd(BaseAdInfo baseAdInfo, int code, long startTime, long endTime) {
        AdRequest adRequest = AdRequest.fromAdInfo(baseAdInfo);
        ReportParams reportParams = new ReportParams();
        reportParams.put(StringDecoder.timer(new byte[]{}, 219), Integer.valueOf(code));
        reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 180), Long.valueOf(startTime));
        reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 197), Long.valueOf(endTime));
        ReportManager.reportExtended(1130104, adRequest, null, null, reportParams);
    }

    public static void reportAdPlayProgress(BaseAdInfo baseAdInfo, int code, long startTime, long endTime) {
        AdRequest adRequest = AdRequest.fromAdInfo(baseAdInfo);
        ReportParams reportParams = new ReportParams();
        reportParams.put(StringDecoder.timer(new byte[]{}, 132), Integer.valueOf(code));
        reportParams.put(StringDecoder.timer(new byte[]{}, 102), Long.valueOf(startTime));
        reportParams.put(StringDecoder.timer(new byte[]{}, 169), Long.valueOf(endTime));
        ReportManager.reportExtended(1130105, adRequest, null, null, reportParams);
    }

    public static void reportAdPrepare(AdRequest adRequest) {
        ReportManager.report(1030031, adRequest);
    }

    public static void reportAdReady(AdRequest adRequest) {
        ReportManager.report(1030002, adRequest);
    }

    public static void reportAdRequest(AdRequest adRequest) {
        ReportManager.report(1030001, adRequest);
    }

    public static void reportAdShow(BaseAdInfo baseAdInfo) {
        ReportManager.report(1030032, AdRequest.fromAdInfo(baseAdInfo));
    }

    public static void reportAdSkip(AdRequest adRequest) {
        ReportManager.report(1031011, adRequest);
    }

    /**
     * Branches three ways on a nullable Boolean: null sends 1030028 and true sends 1030010, both
     * without the error code or exception; only false sends 1030011 with errorCode and the
     * exception message attached. Example: result=false, errorCode=5 gives
     * reportWithCodeAndParams(1030011, adRequest, 5, params).
     */
    public static void reportBooleanFailure(Boolean result, AdRequest adRequest, int errorCode, Exception exception) {
        int eventId;
        if (result == null) {
            eventId = 1030028;
        } else if (!result.booleanValue()) {
            ReportManager.reportWithCodeAndParams(1030011, adRequest, errorCode, buildErrorParams(exception, null));
            return;
        } else {
            eventId = 1030010;
        }
        ReportManager.report(eventId, adRequest);
    }

    /**
     * Maps null to 1031013, true to 1031002 and false to 1031003; params stay null except for
     * false with a non-null failureInfo, whose toString() becomes the single entry.
     */
    public static void reportBooleanResult(Boolean result, AdRequest adRequest, FailureInfo failureInfo) {
        ReportParams reportParams;
        int eventId;
        if (result == null) {
            eventId = 1031013;
            reportParams = null;
        } else if (result.booleanValue()) {
            eventId = 1031002;
            reportParams = null;
        } else {
            eventId = 1031003;
            reportParams = null;
            if (failureInfo != null) {
                reportParams = new ReportParams();
                reportParams.put(StringDecoder3.INSTANCE(new byte[]{}, 28), failureInfo.toString());
            }
        }
        ReportManager.reportExtended(eventId, adRequest, null, null, reportParams);
    }

    public static void reportConfigLoad(AdRequest adRequest) {
        ReportManager.report(1401002, adRequest);
    }

    @Deprecated
    public static void reportErrorCode(AdRequest adRequest, int errorCode) {
        ReportManager.reportWithCode(1030015, adRequest, errorCode);
    }

    public static void reportInit(AdRequest adRequest) {
        ReportManager.report(1401000, adRequest);
    }

    /**
     * Routes by the exception's code: 5018, 5019 and 5013 go to 1030025 with the code only; 5001
     * goes to 1030015 with code 0 and params parsed from the message; any other code goes to
     * 1030016 with the code and the message as params. Example: code 5019 reports 1030025 with
     * 5019 and returns.
     */
    public static void reportSdkException(CodedException exception, AdRequest adRequest) {
        int errorCode = exception.getCode();
        if (errorCode == 5018 || errorCode == 5019 || errorCode == 5013) {
            ReportManager.reportWithCode(1030025, adRequest, errorCode);
            return;
        }
        if (errorCode == 5001) {
            ReportParams reportParams = null;
            try {
                // For this code the exception message carries a JSON payload
                reportParams = new ReportParams(new JSONObject(exception.getMessage()));
            } catch (JSONException e) {
                // A message that is not valid JSON leaves reportParams null; the event is still
                // sent below, just without params.
                e.printStackTrace();
            }
            ReportManager.reportWithCodeAndParams(1030015, adRequest, 0, reportParams);
            return;
        }
        ReportManager.reportWithCodeAndParams(1030016, adRequest, errorCode, buildErrorParams(exception, null));
    }

    /**
     * Only forwards the caller-supplied time to DurationStats and reports nothing directly;
     * reportTimeRange, reportEnd, reportPause and reportResume work the same way.
     */
    public static void reportStart(AdRequest adRequest, long time) {
        DurationStats.onStart(adRequest, time);
    }

    public static void reportTimeRange(AdRequest adRequest, long startTime, long endTime) {
        DurationStats.onTimeRange(adRequest, startTime, endTime);
    }

    /**
     * true sends 1030023, false sends 1030022.
     */
    public static void reportState(boolean flag, AdRequest adRequest) {
        ReportManager.report(flag ? 1030023 : 1030022, adRequest);
    }

    /**
     * Same flag split as reportState but with other ids (true 1030020, false 1030017), and the
     * caller's params are passed through unchanged.
     */
    public static void reportStateWithParams(boolean flag, AdRequest adRequest, ReportParams reportParams) {
        ReportManager.reportExtended(flag ? 1030020 : 1030017, adRequest, null, null, reportParams);
    }

    /**
     * UNIFIED_INTERSTITIAL maps to 1031001 and UNIFIED_INTERSTITIAL_FULLSCREEN to 1030003; every
     * other type returns without reporting.
     */
    @Deprecated
    public static void reportInterstitialState(AdType adType, AdRequest adRequest) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL) {
            eventId = 1031001;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            return;
        } else {
            eventId = 1030003;
        }
        ReportManager.report(eventId, adRequest);
    }

    /**
     * Fullscreen maps to 1030027 and plain unified interstitial to 1031006, while other types
     * return silently; the params carry both the exception message and the caller's message when
     * present.
     */
    public static void reportInterstitialFailure(AdType adType, AdRequest adRequest, String message, int errorCode, Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030027;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = 1031006;
        }
        ReportManager.reportWithCodeAndParams(eventId, adRequest, errorCode, buildErrorParams(exception, message));
    }

    @Deprecated
    public static void reportInterstitialShown(AdType adType, boolean flag, int count, AdRequest adRequest) {
        int eventId;
        // Runs before the type check, so the display-count event 1401001 is sent even when the
        // type matches neither interstitial kind and the method returns early.
        reportDisplayCount(adRequest, count);
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030024;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = flag ? 1031005 : 1031010;
        }
        // The count also travels as the code argument. Example: unified interstitial, flag=false,
        // count=2 sends 1401001 with 2, then 1031010 with code 2.
        ReportManager.reportWithCode(eventId, adRequest, count);
    }

    /**
     * The flag only matters for UNIFIED_INTERSTITIAL (1031004 or 1031009); fullscreen always sends
     * 1030004.
     */
    @Deprecated
    public static void reportInterstitialResult(AdType adType, boolean flag, AdRequest adRequest) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = 1030004;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = flag ? 1031004 : 1031009;
        }
        ReportManager.report(eventId, adRequest);
    }

    /**
     * Both interstitial kinds split on the flag here: fullscreen gives 1030009 or 1030007, unified
     * gives 1031007 or 1031008, and other types report nothing.
     */
    public static void reportInterstitialFailureFlagged(AdType adType, boolean flag, AdRequest adRequest, int errorCode, Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = flag ? 1030009 : 1030007;
        } else if (adType != AdType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            eventId = flag ? 1031007 : 1031008;
        }
        // Error details are attached only when the flag is not set
        ReportManager.reportWithCodeAndParams(eventId, adRequest, errorCode, !flag ? buildErrorParams(exception, null) : null);
    }

    public static void reportDisplayCount(AdRequest adRequest, int count) {
        // The count goes as the fourth reportExtended argument rather than inside ReportParams,
        // which stays null.
        ReportManager.reportExtended(1401001, adRequest, null, Integer.valueOf(count), null);
    }

    public static void reportEnd(AdRequest adRequest, long time) {
        DurationStats.onEnd(adRequest, time);
    }

    public static void reportLaunch(AdRequest adRequest) {
        ReportManager.report(1401005, adRequest);
    }

    public static void reportPause(AdRequest adRequest, long time) {
        DurationStats.onPause(adRequest, time);
    }

    public static void reportResume(AdRequest adRequest, long time) {
        DurationStats.onResume(adRequest, time);
    }

    public static void reportNetworkError(AdRequest adRequest) {
        ReportManager.reportWithCode(1401007, adRequest, 1001);
    }
}
