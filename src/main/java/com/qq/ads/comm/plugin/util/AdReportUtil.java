/*
 * Reports ad request results and ad impressions by sending HTTP GETs to URL templates after an
 * encoded event code is filled in. reportResult and reportAdShown always send a metric to
 * ReportManager first. When a remote setting is on, they then skip any ad id and bidding object
 * pair already held in a shared static set. Both record the pair at the end, even when no URL was
 * requested. A separate static map links a caller-supplied value to an encoded code:
 * storeEncodedId fills it and takeId drains it.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.vivo.mobilead.network.HttpUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ad.splash.util.decoder.AltStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class AdReportUtil {

    /**
     * Maps a value given to storeEncodedId to its encoded code; an entry stays until takeId
     * removes it.
     */
    private static final Map<String, String> entries = new HashMap<String, String>();
    /**
     * Holds biddingKey results for pairs already handled; nothing removes them, so the set only
     * grows while the process lives.
     */
    private static final Set<String> existed = new HashSet<String>();
    private static final String TAG = StringDecoder.decode(new byte[]{}, 121);

    /**
     * Turns the int into its decimal text and passes that to ReportCodec.encodeBase64, so 7 is
     * encoded as the string "7".
     */
    public static String encodeValue(int param) throws CryptoUtil.CodecException {
        String codecValue = String.valueOf(param);
        return ReportCodec.encodeBase64(codecValue);
    }

    /**
     * Removing rather than reading means each stored value can be taken once; a second call, or an
     * unknown key, returns null.
     */
    public static String takeId(String key) {
        return entries.remove(key);
    }

    /**
     * Appends the bidding object's hash code to the id, so "ad" with hash 42 gives "ad42"; a null
     * bidding object throws NullPointerException.
     */
    private static String biddingKey(String key, IBidding IBidding) {
        return key + IBidding.hashCode();
    }

    public static void reportResult(int event, int resultCode, String errorMessage, String adId, BaseAdInfo adInfo,
                                    AdRequest adRequest, IBidding IBidding) {
        ReportManager.report(1408005, adRequest, resultCode);
        // The duplicate check applies only while the setting is on, but the pair is recorded at
        // the end in either case.
        if (isEnabled() && isAlreadyReported(adId, IBidding)) {
            Logger.log(TAG, AltStringDecoder.decode(new byte[]{}, 249));
            return;
        }
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 121), event, resultCode, errorMessage, adId);
        // Code 1 requests the ad's report URL when ad info exists; codes 2 and 10001, 3 or 4 send
        // error 5051 or 5052 only when ad info is missing; other codes send nothing.
        if (resultCode == 1) {
            if (adInfo != null) {
                reportUrl(adInfo.getReportUrl(), errorMessage, event);
            }
        } else if (resultCode == 2) {
            if (adInfo == null) {
                reportError(adId, 5051);
            }
        } else if (resultCode == 10001 || resultCode == 3 || resultCode == 4) {
            if (adInfo == null) {
                reportError(adId, 5052);
            }
        }
        // Recorded even when nothing was sent, so a later call for the same pair is skipped once
        // the setting is on.
        existed.add(biddingKey(adId, IBidding));
    }

    public static void reportAdShown(int code, BaseAdInfo adInfo, String adId, AdRequest adRequest,
                                     IBidding IBidding) {
        ReportManager.report(1408004, adRequest);
        if (isEnabled() && isAlreadyReported(adId, IBidding)) {
            Logger.log(TAG, AltStringDecoder.decode(new byte[]{}, 177));
            return;
        }
        // With no ad info no tracking URL is requested, yet the pair is still marked as shown.
        if (adInfo != null) {
            sendTrackedUrl(adInfo.getTrackUrl(), code);
        }
        existed.add(biddingKey(adId, IBidding));
    }

    public static void storeEncodedId(String encodedValue, int code) {
        // Empty or null values are ignored; a repeated value replaces its earlier code.
        if (!TextUtils.isEmpty(encodedValue)) {
            try {
                String encodedKey = encodeValue(code);
                Logger.log(TAG, AltStringDecoder.decode(new byte[]{}, 29), encodedKey);
                entries.put(encodedValue, encodedKey);
            } catch (CryptoUtil.CodecException e) {
                Logger.log(TAG, StringDecoder.decode(new byte[]{}, 47) + e.getMessage(), e);
            }
        }
    }

    public static void reportUrl(String urlTemplate, String errorMessage, int reportCode) {
        if (!TextUtils.isEmpty(urlTemplate)) {
            try {
                String encodedValue = encodeValue(reportCode);
                Logger.log(TAG, AltStringDecoder.decode(new byte[]{}, 225), reportCode, encodedValue, errorMessage);
                // Replaces three placeholders in turn: the encoded code, the error message and one
                // fixed substitution. errorMessage must be non-null, because String.replace throws
                // NullPointerException for a null replacement and only CodecException is caught
                // here.
                String finalUrl = urlTemplate.replace(StringDecoder.decode(new byte[]{}, 13), encodedValue)
                        .replace(StringDecoder.decode(new byte[]{}, 7), errorMessage).replace(StringDecoder.decode(
                                new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 78));
                HttpGetUtil.get(finalUrl, true);
            } catch (CryptoUtil.CodecException e) {
                Logger.log(TAG, StringDecoder.decode(new byte[]{}, 246) + e.getMessage(), e);
            }
        }
    }

    private static boolean isEnabled() {
        // Reads the SDK setting store with a default of 0, so only an explicit value of 1 turns on
        // duplicate suppression.
        return GDTADManager.getInstance().getSM().getInteger(AltStringDecoder.decode(new byte[]{}, 35), 0) == 1;
    }

    public static void sendTrackedUrl(String template, int reportCode) {
        if (!TextUtils.isEmpty(template)) {
            try {
                String encodedValue = encodeValue(reportCode);
                Logger.log(TAG, StringDecoder.decode(new byte[]{}, 57), reportCode, encodedValue);
                String formattedUrl = template
                        .replace(StringDecoder.decode(new byte[]{}, 252), encodedValue);
                HttpGetUtil.get(formattedUrl, true);
            } catch (CryptoUtil.CodecException e) {
                Logger.log(TAG, StringDecoder.decode(new byte[]{}, 22) + e.getMessage(), e);
            }
        }
    }

    private static boolean isAlreadyReported(String adId, IBidding IBidding) {
        return existed.contains(biddingKey(adId, IBidding));
    }

    private static void reportError(String adId, int errorCode) {
        // Starts from a fixed base URL and appends the ad id and the numeric error code as query
        // parameters.
        String baseUrl = AltStringDecoder.decode(new byte[]{}, 240);
        baseUrl = HttpUtils.appendParam(baseUrl, StringDecoder.decode(new byte[]{}, 43), adId);
        baseUrl = HttpUtils.appendParam(baseUrl, StringDecoder.decode(new byte[]{}, 60), String.valueOf(errorCode));
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 0), baseUrl);
        HttpGetUtil.get(baseUrl, true);
    }
}
