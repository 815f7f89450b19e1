/*
 * Builds a signature string from the values of a parameter map. encodeParams gathers every value
 * and URL-decodes it, then encodeSortedList sorts the values and hands them to signValues.
 * signValues joins them with a separator, removes four-byte character sequences and passes the
 * text to Wave.waveStringNet. The long it returns gets a fixed prefix and is URL-encoded. Keys
 * take no part, so maps holding the same values give the same signature. Failures along the way
 * are logged or printed, and several of them end in an empty string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class UrlSigner {
    /**
     * Sorts the caller's list in place in natural String order, so the signature does not depend
     * on HashMap iteration order; a null or empty list yields an empty string without calling
     * signValues.
     */
    private static String encodeSortedList(Context context, ArrayList decodedValues) {
        String signature = "";
        if (decodedValues != null && decodedValues.size() > 0) {
            Collections.sort(decodedValues);
            String[] valueArray = new String[decodedValues.size()];
            for (int i = 0; i < decodedValues.size(); i++) {
                valueArray[i] = (String) decodedValues.get(i);
            }
            signature = signValues(context, valueArray);
        }
        return signature;
    }

    /**
     * Only the map's values are signed. A null map logs an error and returns an empty string, and
     * an empty map produces an empty list and so also an empty string.
     */
    public static String encodeParams(Context context, HashMap params) {
        if (params == null) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 57), new Throwable());
            return "";
        }
        ArrayList decodedValues = collectDecodedValues(params, true);
        return encodeSortedList(context, decodedValues);
    }

    private static String signValues(Context context, Object... values) {
        if (context == null || values == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 64));
            return "";
        }
        try {
            StringBuffer appendBuffer = new StringBuffer();
            if (values != null) {
                // Each value, the first included, is preceded by the same separator, and null
                // entries become empty strings so toString cannot fail.
                for (Object value : values) {
                    if (value == null) {
                        value = "";
                    }
                    appendBuffer.append(StringDecoder.decode(new byte[]{}, 116));
                    appendBuffer.append(value.toString());
                }
            }
            // If stripFourByteChars fails it returns an empty string, which is still passed to
            // waveStringNet here.
            long result = Wave.waveStringNet(stripFourByteChars(appendBuffer.toString()));
            // Any Throwable from hashing or encoding is caught below and gives an empty result.
            String encodedResult = URLEncoder.encode(StringDecoder.decode(new byte[]{}, 98) + result, StringDecoder.decode(new byte[]{}, 168));
            return encodedResult;
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    // Drops byte sequences whose lead byte marks a 4-byte UTF-8 character.
    private static String stripFourByteChars(String original) {
        try {
            List chars = new ArrayList();
            byte[] originalBytes = original.getBytes(StringDecoder3.decode(new byte[]{}, 190));
            int length = originalBytes.length;
            int i = 0;
            while (i < length) {
                // A lead byte of the form 11110xxx (masked with 248 it equals 240) starts a
                // four-byte sequence. That byte and the next three are dropped only when at least
                // four bytes remain; otherwise the byte is kept. Example: bytes 41 F0 9F 98 80 42
                // keep 41, jump from index 1 to 5, and keep 42.
                if ((originalBytes[i] & 248) != 240 || length - i < 4) {
                    chars.add(originalBytes[i]);
                } else {
                    // Skips the three following bytes, and the i++ below then moves past the lead
                    // byte as well.
                    i += 3;
                }
                i++;
            }
            byte[] resultBytes = new byte[chars.size()];
            for (int i2 = 0; i2 < resultBytes.length; i2++) {
                resultBytes[i2] = ((Byte) chars.get(i2)).byteValue();
            }
            String str = new String(resultBytes, StringDecoder3.decode(new byte[]{}, 187));
            return str;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 18), e.getMessage(), new Throwable());
            return "";
        }
    }

    /**
     * Every value must be a String or the cast throws ClassCastException, and nulls become empty
     * strings. If decoding fails with UnsupportedEncodingException, the undecoded value is kept.
     */
    private static ArrayList collectDecodedValues(HashMap params, boolean shouldDecode) {
        ArrayList decodedValues = new ArrayList();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String value = (String) entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (shouldDecode) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder3.decode(new byte[]{}, 195));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                decodedValues.add(value);
            }
        }
        return decodedValues;
    }
}
