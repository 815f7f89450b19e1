/*
 * Builds the encoded strings attached to ad reports and requests. buildSdkInfo and
 * buildRequestInfo each gather values into a JSONObject, serialize it and pass the text to
 * encodeBase64. encodeBase64 packs the bytes with CryptoUtil and applies URL-safe Base64 without
 * line breaks, and decodeBase64 reverses both steps. Both builders catch any exception, log it and
 * return an empty string, so callers get "" instead of a failure.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.install.ApkInfoReader;
import com.qq.e.comm.plugin.device.DeviceIdProvider;
import com.qq.e.comm.plugin.charset.CharsetConstants;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;

import app.ad.splash.util.decoder.AltStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class ReportCodec {

    private static final String TAG = AltStringDecoder.decode(new byte[]{}, 135);

    public static String buildSdkInfo() {
        // The metric is sent on every call, before any step that could fail.
        ReportManager.report(1408000, null);
        String sdkInfo = "";
        try {
            JSONObject sdkInfoJson = new JSONObject();
            Pair pairInfo = TaskRunner.getPairInfo();
            // The pair's first element is added only when TaskRunner returns a pair; otherwise
            // that key is absent.
            if (pairInfo != null) {
                sdkInfoJson.put(StringDecoder.decode(new byte[]{}, 238), pairInfo.first);
            }
            // Stores the SDK version and the plugin version, joined by a separator, as one value.
            sdkInfoJson.put(
                    AltStringDecoder.decode(new byte[]{}, 42),
                    SDKStatus.getSDKVersion() + StringDecoder.decode(new byte[]{}, 77)
                            + GDTADManager.getInstance().getPM().getPluginVersion());

            String sdkInfoStr = sdkInfoJson.toString();

            sdkInfo = encodeBase64(sdkInfoStr);
            Logger.log(TAG, AltStringDecoder.decode(new byte[]{}, 252), sdkInfoStr, sdkInfo);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            sdkInfo = "";
        }

        return sdkInfo;
    }

    /**
     * posId picks the placement whose style flags are added; the JSON also carries package info,
     * the device id and the app's version name.
     */
    public static String buildRequestInfo(String posId) {
        String requestInfo = "";
        try {
            JSONObject requestInfoJson = new JSONObject();
            requestInfoJson.put(
                    AltStringDecoder.decode(new byte[]{}, 61),
                    ApkInfoReader.readInfo(GDTADManager.getInstance().getAppContext(),
                            AltStringDecoder.decode(new byte[]{}, 230)));
            requestInfoJson.put(
                    AltStringDecoder.decode(new byte[]{}, 116), DeviceIdProvider.getDeviceId());
            requestInfoJson.put(AltStringDecoder.decode(new byte[]{}, 235),
                    AdStyleHelper.buildFlagsForPlacement(posId));
            requestInfoJson.put(AltStringDecoder.decode(new byte[]{}, 114),
                    AppVersionUtil.getSelfVersionName());
            String requestInfoStr = requestInfoJson.toString();
            requestInfo = encodeBase64(requestInfoStr);
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 7), requestInfoStr, requestInfo);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            requestInfo = "";
        }
        return requestInfo;
    }

    /**
     * Empty or null input logs an error and returns "" instead of throwing; CodecException comes
     * from CryptoUtil.pack.
     */
    public static String encodeBase64(String source) throws CryptoUtil.CodecException {
        String result = "";
        if (TextUtils.isEmpty(source)) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 204),
                    StringDecoder.decode(new byte[]{}, 146));
        } else {
            byte[] resultBytes = CryptoUtil.pack(source.getBytes(CharsetConstants.CHARSET));
            // replaceAll takes a regular expression, so every match of the decoded pattern is
            // removed from the Base64 text.
            result = Base64.encodeToString(resultBytes, Base64.URL_SAFE | Base64.NO_WRAP)
                    .replaceAll(StringDecoder.decode(new byte[]{}, 10), "");
            Logger.log(StringDecoder.decode(new byte[]{}, 81) + source
                    + StringDecoder.decode(new byte[]{}, 99) + result);
        }
        return result;
    }

    public static String decodeBase64(String encoded) throws CryptoUtil.CodecException {
        // Empty or null input returns "" without calling CryptoUtil; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException.
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        byte[] decodedBytes = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP);
        // Decodes the unpacked bytes with the same charset used for encoding.
        return new String(CryptoUtil.unpack(decodedBytes), CharsetConstants.CHARSET);
    }
}
