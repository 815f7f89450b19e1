/*
 * Provides static string helpers: null and empty checks, an id built from the current time and a
 * random number, and a byte codec. decodeString parses hex into bytes and flips every bit, and
 * encodeString flips the bits of a string's bytes and hex-encodes them. Both go through
 * invertBytes.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class StringCodec {

    public static String buildUniqueId() {
        // Fills the decoder-supplied pattern with the epoch milliseconds and a random int from 0
        // to 99999, using a new Random on each call.
        return String.format(Locale.CHINA, StringDecoder3.INSTANCE(new byte[]{}, 8), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLetters(int length) {
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) plus 'a' yields only a to z, e.g. 0 gives 'a' and 25 gives 'z'.
            chars[i] = (char) (random.nextInt(26) + 'a');
        }
        return new String(chars);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            int i = b;
            // Maps a signed byte into 0..255, e.g. -1 becomes 255, written as ff; at most one pass
            // is needed.
            while (i < 0) {
                i += 256;
            }
            // A value below 16 has one hex digit, so a prefix string is appended before it, e.g.
            // 10 gives the prefix and then "a".
            if (i < 16) {
                hexString.append(StringDecoder.timer(new byte[]{}, 8));
            }
            hexString.append(Integer.toString(i, 16));
        }
        return hexString.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEqual(String a, String b) {
        // True when both are null or both hold the same characters.
        return TextUtils.equals(a, b);
    }

    // Hex string -> bytes, each byte bit-inverted
    public static String decodeString(String text) {
        // Both hex parsing and the String constructor use the platform default charset.
        return new String(invertBytes(hexToBytes(text)));
    }

    private static String trimToNull(String text) {
        // Keeps null as null but turns whitespace-only text into "", which isEmpty then also
        // treats as empty.
        return text == null ? null : text.trim();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The ~ operator flips all eight bits, e.g. 0x0F becomes 0xF0, and flipping twice
            // restores the byte.
            inverted[i] = (byte) (~bytes[i]);
        }
        return inverted;
    }

    private static boolean isBlank(String text) {
        return isEmpty(trimToNull(text));
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] hexBytes = hex.getBytes();
        byte[] output = new byte[hexBytes.length / 2];
        // Reads two characters per byte, e.g. "ff" gives 255, stored as -1; an odd length throws
        // at the last character, and non-hex pairs throw NumberFormatException.
        for (int i = 0; i < hexBytes.length; i += 2) {
            String token = new String(hexBytes, i, 2);
            output[i / 2] = (byte) Integer.parseInt(token, 16);
        }
        return output;
    }

    private static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    // Inverse of decodeString: bit-invert bytes, then hex-encode
    private static String encodeString(String text) {
        byte[] inverted = invertBytes(text.getBytes());
        StringBuilder hex = new StringBuilder(inverted.length << 1);
        for (byte b : inverted) {
            int value = b;
            // Same signed-to-unsigned step as bytesToHex, e.g. -16 becomes 240, written as f0.
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                hex.append(StringDecoder.timer(new byte[]{}, 253));
            }
            hex.append(Integer.toString(value, 16));
        }
        return hex.toString();
    }


}
