/*
 * Builds an AppInfo from an ad JSON object, reading every key through a name returned by
 * StringDecoder or StringDecoder3. parseAppInfo first attaches channel info from a nested object.
 * It then branches on the ad's type: isDirectDownloadAd is tested first, and isAppAd only if that
 * fails. getActionUrl repeats the same two-way branching to pick a URL string. In both branches
 * the install status is looked up from the ApkManager singleton using the package name, so the
 * package name must be set before that lookup.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AppInfoParser {
    public static AppInfo parseAppInfo(JSONObject adInfo) {
        AppInfo appInfo = new AppInfo();
        // optJSONObject returns null when the key is missing or holds a non-object, so every
        // nested read below is guarded.
        JSONObject appDownload = adInfo.optJSONObject(StringDecoder.timer(new byte[]{}, 56));
        if (appDownload != null) {
            JSONObject appVersion = appDownload.optJSONObject(StringDecoder.timer(new byte[]{}, 157));
            if (appVersion != null) {
                // Channel info is set only when both nested objects exist; otherwise AppInfo keeps
                // whatever default it has.
                AppChannelInfo channelInfo = parseChannelInfo(appVersion);
                appInfo.setChannelInfo(channelInfo);
            }
        }
        // An ad matching the direct-download check never reaches the isAppAd branch. An ad
        // matching neither returns with at most the channel info filled.
        if (isDirectDownloadAd(adInfo)) {
            if (appDownload != null) {
                appInfo.setPackageName(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 202)));
                // The fallbacks 5 and 100000 apply only when the key is absent or not numeric.
                // optDouble on the next line yields NaN when its key is absent, and optLong yields
                // 0.
                appInfo.setRating(appDownload.optInt(StringDecoder3.INSTANCE(new byte[]{}, 11), 5));
                appInfo.setDownloadCount(appDownload.optLong(StringDecoder3.INSTANCE(new byte[]{}, 161), 100000));
                appInfo.setScore(appDownload.optDouble(StringDecoder.timer(new byte[]{}, 160)));
                appInfo.setName(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 198)));
                appInfo.setIconUrl(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 23)));
                appInfo.setDescription(appDownload.optString(StringDecoder.timer(new byte[]{}, 162)));
                appInfo.setPackageSize(appDownload.optLong(StringDecoder.timer(new byte[]{}, 83)));
                // optString returns an empty string for a missing key, so the status lookup can
                // receive an empty package name.
                appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
            }
        } else if (isAppAd(adInfo)) {
            if (appDownload != null) {
                // If this object is absent the whole branch is skipped, leaving name, rating and
                // the other fields unset.
                JSONObject goodsInfo = appDownload.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 145));
                if (goodsInfo != null) {
                    JSONObject appInfoJson = goodsInfo.optJSONObject(StringDecoder.timer(new byte[]{}, 117));
                    if (appInfoJson != null) {
                        // The package name comes from the nested object when it exists, and
                        // otherwise falls back to a key read directly on goodsInfo.
                        appInfo.setPackageName(appInfoJson.optString(StringDecoder3.INSTANCE(new byte[]{}, 17)));
                    } else {
                        appInfo.setPackageName(goodsInfo.optString(StringDecoder.timer(new byte[]{}, 3)));
                    }
                    // Unlike the direct branch, the rating has no fallback here, so a missing key
                    // gives 0.
                    appInfo.setRating(appDownload.optInt(StringDecoder.timer(new byte[]{}, 59)));
                    appInfo.setScore(appDownload.optDouble(StringDecoder3.INSTANCE(new byte[]{}, 70)));
                    appInfo.setName(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 40)));
                    appInfo.setDescription(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 58)));
                    appInfo.setPackageSize(appDownload.optLong(StringDecoder3.INSTANCE(new byte[]{}, 227)));
                    appInfo.setStatus(ApkManager.getInstance().getStatus(appInfo.getPackageName()));
                    JSONObject extInfo = goodsInfo.optJSONObject(StringDecoder.timer(new byte[]{}, 43));
                    // Download count and icon come from height2 when it exists. If extInfo exists
                    // but height2 does not, only the download count is read from appDownload and
                    // the icon URL stays unset. If extInfo is absent, both come from appDownload.
                    if (extInfo != null) {
                        JSONObject height2 = extInfo.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 24));
                        if (height2 != null) {
                            appInfo.setDownloadCount(height2.optLong(StringDecoder.timer(new byte[]{}, 234)));
                            appInfo.setIconUrl(height2.optString(StringDecoder.timer(new byte[]{}, 255)));
                        } else {
                            appInfo.setDownloadCount(appDownload.optLong(StringDecoder.timer(new byte[]{}, 38)));
                        }
                    } else {
                        appInfo.setDownloadCount(appDownload.optLong(StringDecoder.timer(new byte[]{}, 26)));
                        appInfo.setIconUrl(appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 52)));
                    }
                }
            }
        }
        return appInfo;
    }

    /**
     * Accepts exactly 19, 12, 5 and 38; the direct types 19 and 12 are a subset.
     */
    private static boolean isSupportedType(int type) {
        return 19 == type || 12 == type || 5 == type || 38 == type;
    }

    /**
     * Missing string keys become empty strings and a missing version code becomes 0; nothing here
     * returns null.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject appVersion) {
        AppChannelInfo result = new AppChannelInfo();
        result.setChannelId(appVersion.optString(StringDecoder.timer(new byte[]{}, 170)));
        result.setChannelName(appVersion.optString(StringDecoder.timer(new byte[]{}, 73)));
        result.setVersionCode(appVersion.optLong(StringDecoder.timer(new byte[]{}, 242)));
        result.setVersionName(appVersion.optString(StringDecoder3.INSTANCE(new byte[]{}, 235)));
        result.setDownloadUrl(appVersion.optString(StringDecoder3.INSTANCE(new byte[]{}, 87)));
        result.setPackageName(appVersion.optString(StringDecoder.timer(new byte[]{}, 157)));
        return result;
    }

    public static boolean isDirectType(int type) {
        return 19 == type || 12 == type;
    }

    /**
     * Returns null when adInfo is null, when neither ad check matches, or when a required nested
     * object is missing; a present object with a missing key yields an empty string instead.
     */
    public static String getActionUrl(JSONObject adInfo) {
        String result = null;
        if (adInfo != null) {
            JSONObject miniGameInfo = null;
            JSONObject appDownload = adInfo.optJSONObject(StringDecoder.timer(new byte[]{}, 86));
            if (isDirectDownloadAd(adInfo)) {
                if (appDownload != null) {
                    result = appDownload.optString(StringDecoder3.INSTANCE(new byte[]{}, 15));
                }
            } else if (isAppAd(adInfo)) {
                if (appDownload != null) {
                    JSONObject ext_info = appDownload.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 179));
                    if (ext_info != null) {
                        miniGameInfo = ext_info.optJSONObject(StringDecoder3.INSTANCE(new byte[]{}, 108));
                        if (miniGameInfo != null) {
                            result = miniGameInfo.optString(StringDecoder.timer(new byte[]{}, 176));
                        } else {
                            result = ext_info.optString(StringDecoder.timer(new byte[]{}, 115));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static boolean isAppAd(JSONObject adInfo) {
        boolean z = false;
        if (adInfo != null) {
            boolean hasAppInfo = adInfo.optInt(StringDecoder3.INSTANCE(new byte[]{}, 147)) == 1;
            int type = adInfo.optInt(StringDecoder3.INSTANCE(new byte[]{}, 153));
            // A direct type only counts when the flag is not set
            if (!(hasAppInfo && isDirectType(type))) {
                // Worked cases: flag 1 with type 19 gives false; flag 0 with type 19 gives true;
                // type 5 gives true whatever the flag; type 7 gives false.
                z = isSupportedType(type);
            }
        }
        return z;
    }

    public static boolean isDirectDownloadAd(JSONObject adInfo) {
        // optInt returns 0 for a missing or non-numeric key, so such an ad is never treated as
        // direct download.
        return adInfo != null && 38 == adInfo.optInt(StringDecoder3.INSTANCE(new byte[]{}, 65));
    }
}
