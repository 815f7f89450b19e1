/*
 * Extends PluginInfo with an enabled flag and a free-text remark, and converts to and from a
 * string map. fromMap reads the two extra fields, then lets PluginInfo.fromMap fill the shared
 * fields into the same object. toMap writes the extra fields and then calls the inherited toMap on
 * the same map. The same fields also serve as login account data through the getters near the end.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PluginInfo2 extends PluginInfo {
    private String remark;
    private String packageMd5;
    /**
     * False unless set from a map value or through setEnabled.
     */
    public boolean enabled;

    public PluginInfo2() {
        this.enabled = false;
    }

    public static PluginInfo2 fromMap(Map data) {
        // A null or empty map logs an error and yields null rather than an empty entry.
        if (data != null && data.size() > 0) {
            PluginInfo2 info2 = new PluginInfo2();
            String enabled = (String) data.get(StringDecoder.timer(new byte[]{}, 182));
            if (!TextUtils.isEmpty(enabled)) {
                // Only the string "1" enables the entry; any other non-empty value disables it,
                // and an absent value keeps the default false.
                info2.setEnabled(String.valueOf(1).equals(enabled));
            }

            String names = (String) data.get(StringDecoder.timer(new byte[]{}, 115));
            if (!TextUtils.isEmpty(names)) {
                info2.splitToList(names);
            }

            PluginInfo.fromMap(data, info2);
            return info2;
        }

        Logger.logError(StringDecoder3.INSTANCE(new byte[]{}, 101),
                StringDecoder3.INSTANCE(new byte[]{}, 220));
        return null;
    }

    public boolean hasExplicitName() {
        return !TextUtils.isEmpty(this.parentCode);
    }

    public String getName2() {
        // Falls back to code when parentCode is empty; for example, an empty parentCode with code
        // "a" gives "a".
        return TextUtils.isEmpty(this.parentCode) ? this.code : this.parentCode;
    }

    @Override
    public String toString() {
        // Field details are printed only when debug logging is on; otherwise the inherited text is
        // used.
        return Logger.debugEnabled ?
                StringDecoder.timer(new byte[]{}, 95) + this.code + StringDecoder.timer(new byte[]{}, 110) + this.parentCode + StringDecoder3.INSTANCE(new byte[]{}, 103) + this.alias +
                        StringDecoder.timer(new byte[]{}, 238) + this.enabled + StringDecoder.timer(new byte[]{}, 85) + this.category +
                        StringDecoder.timer(new byte[]{}, 101) :
                super.toString();
    }

    public Map toMap() {
        HashMap map = new HashMap();
        // The flag is written as "1" or "0"; the remark is added only when non-empty.
        String status = String.valueOf(this.enabled ? 1 : 0);
        map.put(StringDecoder.timer(new byte[]{}, 248), status);
        if (!TextUtils.isEmpty(this.remark)) {
            map.put(StringDecoder.timer(new byte[]{}, 213), this.remark);
        }

        toMap(map);
        return map;
    }

    // As a login account: the code is the user's open id, the label the session token, the package-name field the
    // shown user name.
    public String getUserId() {
        return this.code;
    }

    public String getOpenId() {
        return this.code;
    }

    public String getAppId() {
        return this.code;
    }

    public String getAccessToken() {
        return this.label;
    }

    public String getCookie() {
        return this.label;
    }

    public String getUserName() {
        return this.packageName;
    }

    public String getPackageMd5() {
        return this.packageMd5;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void splitToList(String names) {
        // Stores the whole string as the remark without splitting it.
        this.remark = names;
    }
}
