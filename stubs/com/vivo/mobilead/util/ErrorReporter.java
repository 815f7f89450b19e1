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
}
