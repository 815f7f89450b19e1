/*
 * Reads ad keys from the app's manifest meta-data. Each lookup tries one name first, then a name
 * with the environment prefix added. The app and interstitial keys fall back to built-in defaults.
 */
package app.ad.splash.config.keys;

import android.content.Context;
import android.text.TextUtils;

import app.ad.splash.util.common.CommonUtils;
import app.ad.splash.util.decoder.ConfigKeys;
import app.ad.splash.util.decoder.DefaultKeys;
import app.sdk.core.util.common.EnvironmentKeywords;

public class AppKeys {
    // Looks up the value under the plain key, then under the prefixed key, else uses the built-in default.
    public static String getAppKey(Context context) {
        String appKey = CommonUtils.getMetaData(context, ConfigKeys.decode(new byte[]{}, 146));
        if (TextUtils.isEmpty(appKey)) {
            appKey = CommonUtils.getMetaData(context, addPrefix(DefaultKeys.decode(new byte[]{}, 168)));
        }
        if (TextUtils.isEmpty(appKey)) {
            return DefaultKeys.decode(new byte[]{}, 116);
        }
        return appKey;
    }

    public static String addPrefix(String key) {
        return EnvironmentKeywords.prefix + key;
    }

    /**
     * There is no built-in default here; when the first lookup is empty, the result is whatever
     * the prefixed lookup returns.
     */
    public static String getBannerKey(Context context) {
        String bannerKey = CommonUtils.getMetaData(context, ConfigKeys.decode(new byte[]{}, 158));
        return TextUtils.isEmpty(bannerKey) ? CommonUtils.getMetaData(context, addPrefix(ConfigKeys.decode(new byte[]{}, 116))) : bannerKey;
    }

    /**
     * Follows the same three steps as getAppKey, with its own meta-data names and default.
     */
    public static String getInterstitialKey(Context context) {
        String interstitialKey = CommonUtils.getMetaData(context, DefaultKeys.decode(new byte[]{}, 90));
        if (TextUtils.isEmpty(interstitialKey)) {
            interstitialKey = CommonUtils.getMetaData(context, addPrefix(ConfigKeys.decode(new byte[]{}, 73)));
        }
        // Checked again after the prefixed lookup, so the default applies only when both names
        // give nothing.
        if (TextUtils.isEmpty(interstitialKey)) {
            return DefaultKeys.decode(new byte[]{}, 45);
        }
        return interstitialKey;
    }
}
