/*
 * Moves data between the app and the process-wide WebView CookieManager for whitelisted pages.
 * syncCookies and updateCookies write: they read any cookies already stored for a URL, use
 * buildParams to collect device identifiers, elapsed time and a UrlSigner result, and store each
 * map entry as a separate cookie through setCookies. getPluginInfo and getSignInfo read:
 * parseCookies turns a URL's cookie header into a name-to-value map, and they pick fields from it.
 * No state is held here, so clearCookies wipes what every other method reads.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.channel.ChannelProvider;
import com.vivo.unionsdk.pay.SignInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdProvider;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CookieHelper {
    /**
     * Reads five named cookies for the URL into a PluginInfo2. A cookie that is absent becomes
     * null in the result, because a map miss returns null.
     */
    public static PluginInfo2 getPluginInfo(String str) {
        Map<String, String> parseCookies = parseCookies(str);
        String str2 = parseCookies.get(StringDecoder3.decode(new byte[]{}, 80));
        String str3 = parseCookies.get(StringDecoder.decode(new byte[]{}, 56));
        String str4 = parseCookies.get(StringDecoder3.decode(new byte[]{}, 16));
        String str5 = parseCookies.get(StringDecoder.decode(new byte[]{}, 105));
        String str6 = parseCookies.get(StringDecoder.decode(new byte[]{}, 184));
        // The joined string is used only for the log call and does not affect the returned object.
        String str7 = StringDecoder3.decode(new byte[]{}, 251) + str4 + StringDecoder.decode(new byte[]{}, 83) + str3 + StringDecoder3.decode(new byte[]{}, 6) + str5 + StringDecoder.decode(new byte[]{}, 181) + str2;
        Logger.log(StringDecoder.decode(new byte[]{}, 79), str7);
        PluginInfo2 pluginInfo2 = new PluginInfo2();
        pluginInfo2.setSource(str5);
        pluginInfo2.setCode(str4);
        pluginInfo2.setPackageName(str3);
        pluginInfo2.setLabel(str2);
        pluginInfo2.setParentCode(str6);
        return pluginInfo2;
    }

    public static void syncCookies(Context context, String str) {
        // Nothing is written unless a context exists and UrlWhitelist accepts the URL.
        // updateCookies repeats both checks itself.
        if (context != null && UrlWhitelist.isTrustedUrl(str)) {
            HashMap hashMap = new HashMap<String, String>();
            // Without existing session cookies, fall back to freshly built device parameters.
            if (!updateCookies(context, str)) {
                hashMap = buildParams(context, null, null);
            }
            // These entries go in on both branches. When updateCookies succeeded, the map is still
            // empty here, so only these entries form the second cookie batch.
            hashMap.put(StringDecoder.decode(new byte[]{}, 228), String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put(StringDecoder.decode(new byte[]{}, 28), Build.VERSION.RELEASE);
            hashMap.put(StringDecoder3.decode(new byte[]{}, 37), context.getPackageName());
            // The JSON parse is attempted only when the URL text contains the decoded marker. A
            // null parse result is skipped, not treated as an error.
            if (!TextUtils.isEmpty(str) && str.contains(StringDecoder.decode(new byte[]{}, 32))) {
                Map parse = JsonMapParser.parse(str);
                if (parse != null && parse.containsKey(StringDecoder3.decode(new byte[]{}, 46))) {
                    hashMap.put(StringDecoder3.decode(new byte[]{}, 133), parse.get(StringDecoder3.decode(new byte[]{}, 144)));
                }
            }
            hashMap.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(0));
            hashMap.put(StringDecoder.decode(new byte[]{}, 214), AppUtils.getAppInfo(context));
            hashMap.put(StringDecoder.decode(new byte[]{}, 171), ChannelProvider.getInstance().getChannel());
            hashMap.put(StringDecoder3.decode(new byte[]{}, 94), AppUtils.isSupported() ? StringDecoder3.decode(new byte[]{}, 74) : StringDecoder3.decode(new byte[]{}, 224));
            hashMap.put(StringDecoder.decode(new byte[]{}, 68), StringDecoder3.decode(new byte[]{}, 177));
            // This batch goes to one fixed decoded address rather than to the URL passed in.
            setCookies(StringDecoder3.decode(new byte[]{}, 81), hashMap);
        }
    }

    public static String getCookie(String str) {
        return CookieManager.getInstance().getCookie(str);
    }

    /**
     * Splits the header on one decoded separator into pieces, then splits each piece on a second
     * separator. Only pieces that yield exactly two parts are kept, so a value that itself
     * contains the separator is dropped. Names are trimmed but values are not, and for a repeated
     * name the later piece wins.
     */
    private static Map<String, String> parseCookies(String str) {
        String cookie = CookieManager.getInstance().getCookie(str);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String str2 : cookie.split(StringDecoder3.decode(new byte[]{}, 136))) {
            if (!TextUtils.isEmpty(str2)) {
                String[] split = str2.split(StringDecoder3.decode(new byte[]{}, 132));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    /**
     * Builds the SignInfo from three cookies and passes null for any that are missing.
     */
    public static SignInfo getSignInfo(String str) {
        Map<String, String> parseCookies = parseCookies(str);
        return new SignInfo(parseCookies.get(StringDecoder.decode(new byte[]{}, 223)), parseCookies.get(
                StringDecoder.decode(new byte[]{}, 233)), parseCookies.get(StringDecoder.decode(new byte[]{}, 15)));
    }

    private static HashMap<String, String> buildParams(Context context, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        addDeviceInfo(hashMap, context);
        hashMap.put(StringDecoder.decode(new byte[]{}, 225), SdkStrings.encode(DeviceIdProvider.getPrimaryId()));
        hashMap.put(StringDecoder.decode(new byte[]{}, 18), SdkStrings.encode(DeviceIdProvider.getSecondaryId()));
        hashMap.put(StringDecoder3.decode(new byte[]{}, 49), SdkStrings.encode(str2));
        hashMap.put(StringDecoder.decode(new byte[]{}, 165), SdkStrings.encode(str));
        hashMap.put(StringDecoder3.decode(new byte[]{}, 229), SdkStrings.encode(String.valueOf(SystemClock.elapsedRealtime())));
        // The signature is computed from the map as it stands, so it sees only the entries put
        // above this line. Entries added to the map later are not part of the map at this call.
        hashMap.put(StringDecoder3.decode(new byte[]{}, 177), UrlSigner.encodeParams(context, hashMap));
        return hashMap;
    }

    /**
     * On API 21 and above the asynchronous removeAllCookies runs with no callback, and flush then
     * writes the store to disk. Older releases fall back to the synchronous removeAllCookie.
     */
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }

    /**
     * Silently does nothing for a null URL or a null or empty map. setAcceptCookie(true) changes
     * the global CookieManager for every WebView in the process.
     */
    private static void setCookies(String str, Map<String, String> map) {
        if (str != null && map != null && map.size() > 0) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            for (Map.Entry<String, String> next : map.entrySet()) {
                String str2 = (String) next.getKey();
                // Each entry becomes its own cookie string: name, a decoded separator, the value
                // and a decoded suffix.
                instance.setCookie(str, str2 + StringDecoder.decode(new byte[]{}, 69) + ((String) next.getValue()) + StringDecoder.decode(new byte[]{}, 64));
            }
        }
    }

    private static void addDeviceInfo(HashMap<String, String> hashMap, Context context) {
        String str;
        String str4;
        // Advertising-style IDs are gathered only on API 28 and above. When no ID info comes back,
        // the same slots are filled with empty strings, so the map still holds three keys.
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIdInfo deviceIdInfo = DeviceIdProvider.getDeviceIdInfo(context);
            if (deviceIdInfo != null) {
                hashMap.put(StringDecoder.decode(new byte[]{}, 134), SdkStrings.encode(deviceIdInfo.getOaid()));
                hashMap.put(StringDecoder.decode(new byte[]{}, 135), SdkStrings.encode(deviceIdInfo.getVaid()));
                str4 = StringDecoder3.decode(new byte[]{}, 42);
                str = SdkStrings.encode(deviceIdInfo.getAaid());
            } else {
                hashMap.put(StringDecoder.decode(new byte[]{}, 142), "");
                hashMap.put(StringDecoder3.decode(new byte[]{}, 7), "");
                str4 = StringDecoder.decode(new byte[]{}, 15);
                str = "";
            }
            hashMap.put(str4, str);
        }
        // The device ID string is added only when a boolean preference is set. It defaults to
        // false, so a fresh install skips it.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(StringDecoder3.decode(new byte[]{}, 122), false)) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 3), SdkStrings.encode(DeviceIdProvider.getDeviceIdString(context)));
        }
    }

    /**
     * Returns false with no write when the context is null, the URL is not whitelisted or it has
     * no cookies. Otherwise it always returns true, even when neither wanted cookie was found.
     */
    public static boolean updateCookies(Context context, String str) {
        if (context == null || !UrlWhitelist.isTrustedUrl(str)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(str);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // Both values start as empty strings, so a missing cookie reaches buildParams as "" rather
        // than null. A repeated name keeps its last value.
        String str2 = "";
        String str3 = str2;
        for (String str4 : cookie.split(StringDecoder3.decode(new byte[]{}, 73))) {
            if (!TextUtils.isEmpty(str4)) {
                String[] split = str4.split(StringDecoder.decode(new byte[]{}, 228));
                if (split.length == 2) {
                    if (TextUtils.equals(split[0].trim(), StringDecoder3.decode(new byte[]{}, 102))) {
                        str2 = split[1];
                    } else if (TextUtils.equals(split[0].trim(), StringDecoder.decode(new byte[]{}, 196))) {
                        str3 = split[1];
                    }
                }
            }
        }
        setCookies(str.contains(StringDecoder3.decode(new byte[]{}, 133)) ? StringDecoder3.decode(new byte[]{}, 193) : str, buildParams(context, str2, str3));
        return true;
    }
}
