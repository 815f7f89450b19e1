/*
 * Checks whether a string fully matches one of two regular expressions, each compiled anew on
 * every call.
 */
package com.vivo.sdkplugin.registry.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 字符串格式校验。
 */
public class InputValidator {
    public static boolean isDecimalAmount(String value) {
        // Null or empty input, or input lacking the required substring, is rejected before any
        // pattern is compiled.
        boolean valueIllegal = TextUtils.isEmpty(value) || !value.contains(StringDecoder3.INSTANCE(new byte[]{}, 145));
        if (valueIllegal) {
            return false;
        } else {
            Pattern p = Pattern.compile(StringDecoder3.INSTANCE(new byte[]{}, 28));
            Matcher m = p.matcher(value);
            return m.matches();
        }
    }

    public static boolean isDigitsOnly(String value) {
        Pattern p = Pattern.compile(StringDecoder3.INSTANCE(new byte[]{}, 194));
        // Unlike isDecimalAmount, a null value is not screened here and makes Pattern.matcher
        // throw NullPointerException.
        Matcher m = p.matcher(value);
        return m.matches();
    }
}
