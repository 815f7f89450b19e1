/*
 * Turns a string into Base64 text of its public-key-encrypted bytes. encryptToBase64 passes the
 * input's bytes and a decoded Base64 key to rsaEncryptChunked, then encodes the joined cipher
 * blocks without line wraps. Any exception is logged and swallowed.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class RsaBase64Encoder {
    public static String encryptToBase64(String data) {
        // getBytes() uses the platform default charset, and a null data throws
        // NullPointerException outside the try.
        byte[] datas = data.getBytes();
        // Starting empty means a failure returns Base64 of zero bytes, an empty string, rather
        // than null.
        byte[] result = new byte[0];

        try {
            result = rsaEncryptChunked(datas, StringDecoder3.INSTANCE(new byte[]{}, 43));
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 248) + e.getMessage(), new Object[0]);
        }

        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    // Encrypts the input block by block, at most 245 bytes per block.
    private static byte[] rsaEncryptChunked(byte[] srcData, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key string must be Base64 of an X.509 encoded public key.
        X509EncodedKeySpec pubKey = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.timer(new byte[]{}, 198));
        PublicKey key = keyFactory.generatePublic(pubKey);
        Cipher cipher = Cipher.getInstance(StringDecoder3.INSTANCE(new byte[]{}, 9));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, key);
        int inputLength = srcData.length;
        int maxEncryptSize = 245;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;

        byte[] cache;
        // offset is recomputed from i after each block, so 600 bytes give blocks at offsets 0, 245
        // and 490 with lengths 245, 245 and 110. Empty input runs no iteration and yields an empty
        // array.
        for(int i = 0; inputLength - offset > 0; offset = i * maxEncryptSize) {
            if (inputLength - offset > maxEncryptSize) {
                // Each doFinal is a separate encryption, and its output is appended in input
                // order.
                cache = cipher.doFinal(srcData, offset, maxEncryptSize);
            } else {
                cache = cipher.doFinal(srcData, offset, inputLength - offset);
            }

            byteArrayOutputStream.write(cache, 0, cache.length);
            ++i;
        }

        cache = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return cache;
    }
}
