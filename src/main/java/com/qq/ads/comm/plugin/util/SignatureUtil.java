/*
 * Hashes each signing certificate of the running app's own package and joins the uppercase hex
 * digests with a separator. The digest algorithm name and the separator come from StringDecoder.
 * Returns null if the package lookup or anything else in the outer block throws. A signature whose
 * digest algorithm is unavailable is logged and skipped.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ad.splash.util.decoder.StringDecoder;

public class SignatureUtil {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getSignatureHash(Context context) {
        String signature_hash = null;
        try {
            // 64 = PackageManager.GET_SIGNATURES
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            int size = packageInfo.signatures.length;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                Signature signature = packageInfo.signatures[i];
                try {
                    builder.append(toHexString(MessageDigest.getInstance(StringDecoder.timer(new byte[]{}, 178)).digest(signature.toByteArray())));
                    // The separator goes only between entries, not after the last signature.
                    if (i != size - 1) {
                        builder.append(StringDecoder.timer(new byte[]{}, 37));
                    }
                } catch (NoSuchAlgorithmException nsae) {
                    Logger.log(StringDecoder.timer(new byte[]{}, 84) + nsae.getMessage(), new Object[0]);
                }
            }
            signature_hash = builder.toString();
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 255) + e.getMessage(), new Object[0]);
        }
        return signature_hash;
    }

    private static String toHexString(byte[] block) {
        // Each byte becomes exactly two characters, so the output is twice the digest length.
        char[] buf = new char[(block.length * 2)];
        int j = 0;
        for (byte b : block) {
            int j2 = j + 1;
            // The byte is sign-extended to int before shifting, so the mask of 15 is needed. For
            // example, byte 0xFF shifts to 0x0FFFFFFF, and masking gives 15, which is 'F'. Byte
            // 0x3C gives '3' then 'C', with the high nibble written first.
            buf[j] = HEX_DIGITS[(b >>> 4) & 15];
            j = j2 + 1;
            buf[j2] = HEX_DIGITS[b & 15];
        }
        return new String(buf);
    }
}
