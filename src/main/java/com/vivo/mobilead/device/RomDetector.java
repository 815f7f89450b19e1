/*
 * Decides the device vendor or ROM by comparing Build.MANUFACTURER, Build.BRAND and Build.DISPLAY
 * against strings decoded at call time, and by testing whether certain system properties are
 * non-empty. Every property test goes through getSystemProperty, which turns any failure into an
 * empty string, so callers only check for emptiness. All methods are static and keep no state, so
 * they can be called in any order and recompute their answer each time.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class RomDetector {

    /**
     * 通过反射读取系统属性，读取失败或结果为 null 时返回空字符串
     */
    public static String getSystemProperty(String key, String defaultValue) {
        // A thrown exception and a null return both end as "", so callers never get null and
        // cannot tell a failed lookup from an empty value.
        String value;
        try {
            // The class and method names are decoded and resolved on every call, with nothing
            // cached; the Class object itself is passed as the receiver.
            Class<?> clz = Class.forName(StringDecoder.timer(new byte[]{}, 61));
            Method method = clz.getMethod(StringDecoder.timer(new byte[]{}, 30), String.class, String.class);
            // The cast needs a String result; any other type throws ClassCastException, which the
            // catch turns into "".
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 206) + e);
            value = null;
        }

        return value == null ? "" : value;
    }

    /**
     * 按 MANUFACTURER 或 BRAND 判断厂商
     */
    public static boolean isVendorOne() {
        // equalsIgnoreCase compares whole values, so a name that only contains the decoded string
        // does not match; either field alone is enough.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 213))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 225));
    }

    /**
     * 按 MANUFACTURER 或 BRAND 判断厂商
     */
    public static boolean isVendorTwo() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 98))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 199));
    }

    /**
     * 判断指定的系统属性是否存在
     */
    public static boolean hasSystemProperty() {
        // With "" as the default, this is true only when the lookup succeeds and returns at least
        // one character.
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder3.INSTANCE(new byte[]{}, 212), ""));
    }

    public static boolean isVendorThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 42)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 165)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 255));
    }

    public static boolean isVendorFour() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 238)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 206)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 61));
    }

    /**
     * 按 MANUFACTURER、BRAND 或 DISPLAY 判断厂商
     */
    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 129)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 17)) ||
                Build.DISPLAY.toUpperCase().contains(StringDecoder.timer(new byte[]{}, 125));
    }


    /**
     * 判断另一个指定的系统属性是否存在
     */
    public static boolean hasOtherSystemProperty() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder3.INSTANCE(new byte[]{}, 79), ""));
    }

    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 139)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 183));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 201)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 240));
    }

    public static boolean isVendorEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 194)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 35));
    }

    /**
     * 按 MANUFACTURER、BRAND 或系统属性判断厂商
     */
    public static boolean isVendorNine() {
        // The property lookup runs last, so reflection happens only when none of the three Build
        // comparisons match.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 83))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 154))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 146))
                || !TextUtils.isEmpty(getSystemProperty(StringDecoder3.INSTANCE(new byte[]{}, 229), ""));
    }

    public static boolean isVendorTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 50))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 212));
    }

    /**
     * Manufacturer 是否包含或以指定关键字开头
     */
    public static boolean containsManufacturerKeyword() {
        String manufacturer = Build.MANUFACTURER;
        // Returns false for an empty manufacturer before any token is decoded.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Uses two separate tokens: the first may appear anywhere, the second must be a prefix,
        // and both match only if they contain no upper-case letters.
        return manufacturer.toLowerCase().contains(StringDecoder.timer(new byte[]{}, 2)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder.timer(new byte[]{}, 184));
    }

    public static boolean isVendorEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 68))
                || Build.BRAND.equalsIgnoreCase(StringDecoder3.INSTANCE(new byte[]{}, 143))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.timer(new byte[]{}, 242));
    }

}
