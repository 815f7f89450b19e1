/*
 * Sends a GET request to a report URL taken either from a string field of a JSON object or from a
 * BaseAdInfo. Both public methods route through reportIfNonEmpty, which skips null or empty URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder3;

public class AdReporter {
    public AdReporter() {
    }

    public static void reportFromJson(AdParams adData, JSONObject json) {
        // Null inputs are ignored, and so are params whose type is 1.
        if (adData != null && json != null && adData.getType() != 1) {
            reportIfNonEmpty(json.optString(StringDecoder3.INSTANCE(new byte[0], 217)));
        }

    }

    public static void reportAdInfo(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.needsReport()) {
            reportIfNonEmpty(adInfo.getReportUrl());
        }
    }

    private static void reportIfNonEmpty(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpGetUtil.get(url, true);
        }

    }
}
