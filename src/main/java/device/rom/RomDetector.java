/*
 * Identifies the phone's system variant from the lowercased Build.BRAND and Build.MANUFACTURER,
 * and reads its version from system properties. detectRom checks the marker groups in a fixed
 * order through containsAnyMarker and takes the matching group's first entry as the name. For the
 * first nine groups it also asks getSystemProperty for a property specific to that group. The
 * result is kept in the static cachedInfo, so later calls, including isEmui, get the same object
 * back. getSystemProperty tries several lookup paths in turn and keeps the reflected method in
 * getPropMethod, which it resolves under the class lock.
 */
package device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

/**
 * 手机系统检测器
 */
public final class RomDetector {
    /** Build 上通过反射获取的属性读取方法 */
    public static Method getPropMethod;
    /** 内部缓存 */
    public static RomInfo cachedInfo;

    /**
     * Each group's entries are matched as substrings of brand or manufacturer, and entry 0 is also
     * the name stored in romName when that group matches.
     */
    public static final String[] miuiMarkers = {
    };
    public static final String[] emuiMarkers = {
    };
    public static final String[] flymeMarkers = {
    };
    public static final String[] oppoMarkers = {
            StringDecoder.decode(new byte[]{}, 72),
    };
    public static final String[] vivoMarkers = {
    };
    public static final String[] samsungMarkers = {
    };
    public static final String[] smartisanMarkers = {
    };
    public static final String[] lenovoMarkers = {
    };
    public static final String[] meizuMarkers = {
    };
    public static final String[] htcMarkers = {
    };
    public static final String[] asusMarkers = {
    };
    public static final String[] sonyMarkers = {
    };
    public static final String[] zteMarkers = {
    };
    public static final String[] nokiaMarkers = {
    };
    public static final String[] motoMarkers = {
    };
    public static final String[] lgMarkers = {
    };
    public static final String[] acerMarkers = {
    };
    public static final String[] tclMarkers = {
            StringDecoder.decode(new byte[]{}, 3),
    };
    public static final String[] gioneeMarkers = {
    };
    public static final String[] coolpadMarkers = {
    };

    /**
     * Calls detectRom, which fills the cache on first use, and compares that group's first entry
     * with the stored name.
     */
    public static boolean isEmui(){
        return emuiMarkers[0].equals(detectRom().romName);
    }

    /***
     * 手机系统信息
     */
    public static class RomInfo {
        /**
         * Holds the matching group's first marker, or the lowercased manufacturer when no group
         * matches.
         */
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            // Puts decoded separator text around the name and the version.
            return StringDecoder.decode(new byte[]{}, 47) + romName + TextDecoder.decode(new byte[]{}, 237) + romVersion + StringDecoder.decode(new byte[]{}, 195);
        }
    }

    /**
     * 获取手机系统信息
     */
    public static RomInfo detectRom() {
        // Once cachedInfo is set, every later call returns the same instance, even if properties
        // change.
        if (cachedInfo != null) {
            return cachedInfo;
        }
        // The cache is assigned before its fields are filled, and each branch below only writes
        // into that shared object.
        cachedInfo = new RomInfo();
        String brand;
        try {
            brand = Build.BRAND;
            // An empty or unreadable brand is replaced by a decoded default, so containsAnyMarker
            // never gets null.
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            } else {
                brand = StringDecoder.decode(new byte[]{}, 210);
            }
        } catch (Throwable e) {
            brand = StringDecoder.decode(new byte[]{}, 210);
        }
        String name;
        try {
            name = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(name)) {
                name = name.toLowerCase();
            } else {
                name = TextDecoder.decode(new byte[]{}, 208);
            }
        } catch (Throwable e) {
            name = TextDecoder.decode(new byte[]{}, 208);
        }
        // Groups are tried top to bottom and the first match returns, so a device matching two
        // groups is reported under the earlier one.
        if (containsAnyMarker (brand, name, miuiMarkers)) {
            cachedInfo.romName = miuiMarkers[0];
            String ver = getSystemProperty(StringDecoder.decode(new byte[]{}, 139));
            // The version is split on a decoded separator, and the second piece is kept when there
            // is one: pieces ["a", "12"] give "12", while a single piece keeps the whole string.
            String[] versionArray = ver.split(StringDecoder.decode(new byte[]{}, 150));
            if (versionArray.length>1)cachedInfo.romVersion = versionArray[1];else cachedInfo.romVersion = ver;
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, emuiMarkers)) {
            cachedInfo.romName = emuiMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 159));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, flymeMarkers)) {
            cachedInfo.romName = flymeMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 135));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, oppoMarkers)) {
            cachedInfo.romName = oppoMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 129));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, vivoMarkers)) {
            cachedInfo.romName = vivoMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 89));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, samsungMarkers)) {
            cachedInfo.romName = samsungMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 116));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, smartisanMarkers)) {
            cachedInfo.romName = smartisanMarkers[0];
            cachedInfo.romVersion = getSystemProperty(TextDecoder.decode(new byte[]{}, 191));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, lenovoMarkers)) {
            cachedInfo.romName = lenovoMarkers[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decode(new byte[]{}, 248));
            return cachedInfo;
        }
        if (containsAnyMarker(brand, name, meizuMarkers)) {
            cachedInfo.romName = meizuMarkers[0];
            cachedInfo.romVersion = getSystemProperty(TextDecoder.decode(new byte[]{}, 3));
            return cachedInfo;
        }
        // The remaining groups only set the name, and they share the version lookup after the
        // chain.
        if (containsAnyMarker(brand, name, htcMarkers)) {
            cachedInfo.romName = htcMarkers[0];
        } else if (containsAnyMarker(brand, name, asusMarkers)) {
            cachedInfo.romName = asusMarkers[0];
        } else if (containsAnyMarker(brand, name, sonyMarkers)) {
            cachedInfo.romName = sonyMarkers[0];
        } else if (containsAnyMarker(brand, name, zteMarkers)) {
            cachedInfo.romName = zteMarkers[0];
        } else if (containsAnyMarker(brand, name, nokiaMarkers)) {
            cachedInfo.romName = nokiaMarkers[0];
        } else if (containsAnyMarker(brand, name, motoMarkers)) {
            cachedInfo.romName = motoMarkers[0];
        } else if (containsAnyMarker(brand, name, lgMarkers)) {
            cachedInfo.romName = lgMarkers[0];
        } else if (containsAnyMarker(brand, name, acerMarkers)) {
            cachedInfo.romName = acerMarkers[0];
        } else if (containsAnyMarker(brand, name, tclMarkers)) {
            cachedInfo.romName = tclMarkers[0];
        } else if (containsAnyMarker(brand, name, gioneeMarkers)) {
            cachedInfo.romName = gioneeMarkers[0];
        } else if (containsAnyMarker(brand, name, coolpadMarkers)) {
            cachedInfo.romName = coolpadMarkers[0];
        } else {
            // With no match, the lowercased manufacturer, or its decoded default, becomes the
            // name.
            cachedInfo.romName = name;
        }
        // getSystemProperty returns "" at once for an empty name, so these groups always get an
        // empty version.
        cachedInfo.romVersion = getSystemProperty("");
        return cachedInfo;
    }

    /**
     * 获取系统属性
     * 依次尝试：反射方法、命令行、系统属性文件、反射类，最后回退到 Build.DISPLAY
     * @param propName 属性名
     * @return 属性值
     */
    public static String getSystemProperty(String propName) {
        String result = "";
        // An empty or null name skips every lookup, including the Build.DISPLAY and default
        // fallbacks below.
        if (TextUtils.isEmpty(propName)) {
            return result;
        }
        // The lock makes only one thread resolve the reflected method at a time, and it is
        // resolved once per process when the lookup succeeds.
        synchronized (RomDetector.class) {
            if (getPropMethod == null) {
                try {
                    String value = StringDecoder.decode(new byte[]{}, 98);
                    Class<?> clazz = Build.class;
                    // The method is looked up among Build's declared methods, and setAccessible
                    // lets it be called even if it is not public.
                    Method get = clazz.getDeclaredMethod(value, String.class);
                    if (get != null) {
                        get.setAccessible(true);
                        getPropMethod = get;
                    }
                } catch (NoSuchMethodException e) {
                    // On failure getPropMethod stays null, so the next call tries the lookup
                    // again.
                    e.printStackTrace();
                }
            }
        }
        try {
            if (getPropMethod != null) {
                // Called with a null receiver, so it is used as a static method; any exception or
                // empty result moves on to the command path.
                result = (String) getPropMethod.invoke(null, propName);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(propName)) {
            BufferedReader reader = null;
            try {
                // Runs a decoded command with the property name appended and reads only the first
                // line of its output.
                Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 53) + propName);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                result = reader.readLine();
                // A process with no output gives null from readLine, which is turned into "" so
                // the next path is tried.
                if (result == null) {
                    result = "";
                }
            } catch (IOException ignored) {
                result = "";
            } finally {
                // The reader is closed whether or not reading succeeded, and errors on close are
                // ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = "";
                try {
                    Properties properties = new Properties();
                    // The next fallback parses a decoded file name under the system root directory
                    // as a Properties file and looks up the same key with "" as the default.
                    properties.load(new FileInputStream(new File(Environment.getRootDirectory(), TextDecoder.decode(new byte[]{}, 98))));
                    result = properties.getProperty(propName, "");
                } catch (Exception ignored) {
                }
                // The reflective class lookup is tried only below API level 28, where non-SDK
                // interface restrictions do not apply.
                if (TextUtils.isEmpty(result) && Build.VERSION.SDK_INT < 28) {
                    try {
                        String com = StringDecoder.decode(new byte[]{}, 108);
                        Class<?> clazz = Class.forName(com);
                        Method get = clazz.getMethod(TextDecoder.decode(new byte[]{}, 220), String.class, String.class);
                        // The property name and an empty default are passed, and any failure
                        // resets the result to "".
                        result = (String) get.invoke(clazz, propName, "");
                    } catch (Exception ignored) {
                        result = "";
                    }
                }
            }
        }
        // An empty result, or one equal to a decoded sentinel value, is replaced by the lowercased
        // Build.DISPLAY if that is non-empty.
        if (TextUtils.isEmpty(result) || result.equals(StringDecoder.decode(new byte[]{}, 156))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    result = display.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }
        if (TextUtils.isEmpty(result)) {
            // A decoded default is the last resort, so a non-empty name never yields an empty
            // string.
            result = TextDecoder.decode(new byte[]{}, 9);
        }
        return result;
    }

    /**
     * 判断是否包含指定标记
     * @param brand 手机品牌
     * @param manufacturer 生产商
     * @param markers 标记
     * @return 是否包含
     */
    public static boolean containsAnyMarker(String brand, String manufacturer, String... markers) {
        // Matching is case-sensitive. Because detectRom passes lowercased brand and manufacturer,
        // only lowercase markers can match. For example, marker "ab" matches brand "xaby". An
        // empty markers array returns false.
        for (String marker : markers) {
            if (brand.contains(marker) || manufacturer.contains(marker)) {
                return true;
            }
        }
        return false;
    }
}
