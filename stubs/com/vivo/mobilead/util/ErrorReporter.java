package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdItem;

/** Stand-in for the ad SDK's event reporter: the ad service is not rebuilt, so a report is logged. */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void reportClick(AdItem adItem, String positionId) {
        Log.d(TAG, "click " + positionId);
    }

    private static void log(String event, AdItem adItem, Object... values) {
        StringBuilder sb = new StringBuilder(event).append(' ').append(adItem == null ? "" : adItem.getAdId());
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Log.d(TAG, sb.toString());
    }

    public static void reportJsEvent(AdItem adItem, String event, String data) {
        log("js", adItem, event, data);
    }

    public static void reportDeepLink(AdItem adItem, int status, int code, String msg, String source, int x, int y, String token) {
        log("deeplink", adItem, status, code, msg, source);
    }

    public static void reportDownloadStart(AdItem adItem, String source, int auto) {
        log("download", adItem, source, auto);
    }

    public static void reportError(AdItem adItem, String tag, int type) {
        log("error", adItem, tag, type);
    }

    public static void reportClick(AdItem adItem, String appendCode, int rawX, int rawY, int x, int y, int jumpResult,
                                   String source, String requestId, String mode, int renderType, String tag,
                                   boolean autoDL, int clickArea, String type) {
        log("click", adItem, appendCode, rawX, rawY, jumpResult, source, tag, autoDL, clickArea, type);
    }

    public static void reportClick(AdItem adItem, int buttonState, int action, int event, int rawX, int rawY, int x, int y,
                                   int interactResult, String source, String token, String version, int renderType,
                                   boolean clickFlag, String from, boolean directDownload) {
        log("click", adItem, buttonState, action, event, interactResult, source, from, directDownload);
    }

    public static void reportAreaClick(AdItem adItem, int area, int scene, int jumpType, int rawX, int rawY, int x, int y,
                                       int jumpResult, String source, String requestId, String mode, int renderType,
                                       boolean clickFlag, String tag, int flag, boolean autoDL) {
        log("areaClick", adItem, area, scene, jumpType, jumpResult, source, tag, autoDL);
    }

    public static void reportClose(AdItem adItem, String source) {
        log("close", adItem, source);
    }

    public static void reportDestroy(AdItem adItem, String source, double shakeX, double shakeY, double shakeZ) {
        log("destroy", adItem, source, shakeX, shakeY, shakeZ);
    }

    public static void reportFeedbackClick(AdItem adItem, String source) {
        log("feedback", adItem, source);
    }

    public static void reportMonitor(AdItem adItem, String event, String source, String extra) {
        log("monitor", adItem, event, source, extra);
    }

    public static void reportPlay(AdItem adItem, String source, String requestId, String mode, int renderType, String type) {
        log("play", adItem, source, requestId, type);
    }

    public static void reportRenderStart(AdItem adItem, String source, String requestId, String mode, long played, String url) {
        log("renderStart", adItem, source, played, url);
    }

    public static void reportVideoClose(AdItem adItem, String source, String requestId, int renderType, int playTime, int reason) {
        log("videoClose", adItem, source, playTime, reason);
    }

    public static void reportVideoCloseWithDesc(AdItem adItem, String source, String requestId, int renderType, int playTime,
                                                int reason, String desc, int flag, String extra) {
        log("videoClose", adItem, source, playTime, reason, desc);
    }

    public static void reportVideoComplete(AdItem adItem, int position, int total, int renderType, String source, String requestId) {
        log("videoComplete", adItem, position, total, source);
    }

    public static void reportVideoError(AdItem adItem, int renderType, String source, String requestId) {
        log("videoError", adItem, source);
    }

    public static void reportVideoStart(AdItem adItem, String source, String requestId, String mode) {
        log("videoStart", adItem, source, requestId);
    }
}
