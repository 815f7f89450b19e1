/*
 * Masks a string for display, choosing the rule by its shape: decimal amount, digits-only of seven
 * or more, or anything else, with decoded filler strings replacing the hidden part.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import com.vivo.sdkplugin.registry.validation.InputValidator;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PhoneMasker {

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        // 带小数的数值：只遮盖整数部分
        if (InputValidator.isDecimalAmount(phone)) {
            String[] split = phone.split(StringDecoder.decode(new byte[]{}, 22));
            int integerLength = split[0].length();
            if (integerLength > 3) {
                // nLen is the length minus 3, capped at 4: an integer part of 10 digits keeps 4
                // leading digits, and one of 5 digits keeps 2.
                int nLen = integerLength - 3 > 4 ? 4 : integerLength - 3;
                phone = split[0].substring(0, nLen) + StringDecoder.decode(new byte[]{}, 203)
                        + split[0].substring(split[0].length() - 1) + StringDecoder.decode(new byte[]{}, 12) + split[1];
            }
        } else if (InputValidator.isDigitsOnly(phone) && phone.length() >= 7) {
            // Characters 3 through 6 are replaced, so for 11 digits the first 3 and the last 4
            // remain.
            phone = phone.substring(0, 3) + StringDecoder.decode(new byte[]{}, 14) + phone.substring(7);
        } else {
            // 其它字符串：保留开头与最后一个字符
            int n = phone.length();
            if (n > 3) {
                int nLen = n - 3 > 4 ? 4 : n - 3;
                phone = phone.substring(0, nLen) + StringDecoder3.decode(new byte[]{}, 91) + phone.substring(phone.length() - 1);
            } else if (n == 3) {
                phone = phone.substring(0, 1) + StringDecoder3.decode(new byte[]{17}, 59) + phone.substring(phone.length() - 1);
            } else if (n == 2) {
                // A two-character string keeps only its first character; a single character is
                // returned as is.
                phone = phone.substring(0, 1) + StringDecoder.decode(new byte[]{}, 147);
            }
        }

        return phone;
    }

}
