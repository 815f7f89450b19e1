/*
 * Copies account cookies for a plugin into the WebView cookie store, and checks a signature string
 * for a plugin, both through AccountUtils using the application context that getInstance stores.
 * getInstance has to run before the instance methods, because they read that static context, and
 * each call replaces it. syncCookies resolves a name from the plugin info, falling back to the app
 * id. It then fetches a cookie string, splits it into pairs with parseCookies, writes each pair to
 * CookieManager and finally calls the callback.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.AccountUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CookieSynchronizer {
    /**
     * Static and shared by every caller. It stays null until getInstance is first called.
     */
    private static Context appContext;

    private CookieSynchronizer() {
    }

    public static CookieSynchronizer getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Splits on one separator into segments and skips empty ones, then splits each segment on a
     * second separator. The key is trimmed but the value is not, and a later duplicate key
     * overwrites the earlier one. An empty or null input returns an empty map.
     */
    private static Map parseCookies(String str) {
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        for (String str2 : str.split(StringDecoder3.decode(new byte[]{}, 214))) {
            if (!TextUtils.isEmpty(str2)) {
                String[] split = str2.split(StringDecoder3.decode(new byte[]{}, 172));
                // A segment with no second separator, or with more than one, is dropped rather
                // than cut short.
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    public String getAppId() {
        return AccountUtils.getAppId(appContext);
    }

    // Does nothing without a callback; otherwise the callback runs once the sync has finished or failed.
    public void syncCookies(com.vivo.unionsdk.cache.ParamCache.LoadCallback callback) {
        if (callback == null) {
            return;
        }
        String name2;
        PluginInfo2 pluginInfo = CookieHelper.getPluginInfo(StringDecoder.decode(new byte[]{}, 85));
        if (pluginInfo != null) {
            String name22 = pluginInfo.getName2();
            // When the plugin has no name, the app id is used instead and reported to
            // AccountManager.
            if (TextUtils.isEmpty(name22)) {
                name22 = AccountUtils.getAppId(appContext);
                com.vivo.unionsdk.utils.Logger.debug(StringDecoder3.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 72) + name22);
                AccountManager.getInstance().reportPackage(name22);
            }
            name2 = name22;
        } else {
            name2 = null;
        }
        // With no plugin info or no usable name, the callback completes without touching the
        // cookie store.
        if (TextUtils.isEmpty(name2)) {
            com.vivo.unionsdk.utils.Logger.debug(StringDecoder3.decode(new byte[]{}, 28), StringDecoder3.decode(new byte[]{}, 168));
            callback.onComplete();
            return;
        }
        try {
            String cookies = AccountUtils.getCookies(appContext, name2);
            if (!TextUtils.isEmpty(cookies)) {
                CookieManager instance = CookieManager.getInstance();
                instance.setAcceptCookie(true);
                Iterator it = parseCookies(cookies).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Every pair is written as key, separator and value under the same decoded
                    // URL.
                    CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[]{}, 98), ((String) entry.getKey()) + StringDecoder3.decode(new byte[]{}, 128) + ((String) entry.getValue()));
                }
                // CookieManager.flush exists only from API 21; it persists the written cookies to
                // storage.
                if (Build.VERSION.SDK_INT >= 21) {
                    instance.flush();
                }
            }
        } catch (Exception e) {
            // An exception stops the loop partway, and pairs already written stay in the store.
            com.vivo.unionsdk.utils.Logger.error(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 116) + e.toString());
        } finally {
            // The finally block makes the callback run after both success and a caught failure.
            callback.onComplete();
        }
    }

    /**
     * Returns false when there is no plugin, the plugin has no name, the string is empty, or the
     * check throws.
     */
    public boolean verifySign(PluginInfo2 pluginInfo2, String str) {
        String str2 = null;
        if (pluginInfo2 != null) {
            str2 = pluginInfo2.getName2();
        }
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            boolean verified = AccountUtils.verify(appContext, str2, str);
            // The record call runs whatever verify returned, but it is skipped if verify throws.
            AccountUtils.record(appContext, str2);
            return verified;
        } catch (Exception e) {
            com.vivo.unionsdk.utils.Logger.debug(StringDecoder3.decode(new byte[]{}, 209), StringDecoder3.decode(new byte[]{}, 41) + e.toString());
            return false;
        }
    }

    public static final class InstanceHolder {
        private static final CookieSynchronizer INSTANCE = new CookieSynchronizer();

        public static CookieSynchronizer getInstance() {
            return INSTANCE;
        }
    }
}
