/*
 * Returns a system property value and a secure-settings integer, both gated on isSupported.
 * isSupported reflectively calls a static no-argument method on a named class and compares the
 * result with a fixed string. The support flag and the property value are each computed once and
 * cached in static fields. When not supported, the property is cached as an empty string and the
 * secure integer is -1.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.lang.reflect.Method;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class SystemProps {
    private static String cachedValue;
    private static Boolean cachedSupported;

    public SystemProps() {
    }

    public static String getSysProperty() {
        // Only null means "not computed yet"; an empty string is a valid cached result, so the
        // lookup is not repeated.
        if (cachedValue == null) {
            if (!isSupported()) {
                cachedValue = "";
                return "";
            }

            cachedValue = getPropertyOrDefault(StringDecoder.timer(new byte[0], 128), StringDecoder3.INSTANCE(new byte[0], 233));
        }

        return cachedValue;
    }

    // Reads the value through a reflectively loaded static getter; falls back to the default on failure.
    private static String getPropertyOrDefault(String key, String defaultValue) {
        // The default is returned when the key is empty and also when the reflective lookup
        // throws.
        String value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            try {
                Class<?> clz = Class.forName(StringDecoder.timer(new byte[0], 188));
                Method get = clz.getDeclaredMethod(StringDecoder.timer(new byte[0], 84), new Class<?>[]{String.class});
                // The Class object is passed as the receiver. For a static method the receiver is
                // ignored, so only the key argument matters.
                value = (String)get.invoke(clz, new Object[]{key});
                Logger.debug(StringDecoder.timer(new byte[0], 15) + value, new Object[0]);
            } catch (Throwable t) {
                Logger.debug(StringDecoder.timer(new byte[0], 74) + t.getMessage());
            }
        }

        return value;
    }

    public static int getSecureInt() {
        // Settings.Secure.getInt with a default returns -1 when the setting is absent, so -1
        // covers both the unsupported case and a missing value.
        return !isSupported() ? -1 : Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(), StringDecoder3.INSTANCE(new byte[0], 2), -1);
    }

    // Compares the result of a reflectively invoked static method with an expected value; cached after the first call.
    public static boolean isSupported() {
        if (cachedSupported == null) {
            try {
                Class<?> clz = Class.forName(StringDecoder.timer(new byte[0], 133));
                Method get = clz.getMethod(StringDecoder3.INSTANCE(new byte[0], 133));
                get.setAccessible(true);
                Object sys = get.invoke(clz);
                // Calling equals on the constant also handles a null return value, which gives
                // false instead of an exception.
                cachedSupported = StringDecoder3.INSTANCE(new byte[0], 169).equals(sys);
            } catch (Exception e) {
                // Any failure, such as a missing class or method, caches false, so the reflection
                // is not attempted again.
                cachedSupported = Boolean.FALSE;
            }
        }

        return cachedSupported;
    }
}
