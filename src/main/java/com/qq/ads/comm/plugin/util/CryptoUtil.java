/*
 * Packs bytes into a small framed format and unpacks them. pack compresses, encrypts and adds a
 * four-byte header; unpack checks that header, decrypts the rest and decompresses it. Encryption
 * and decryption each use one Cipher, created lazily under the class lock from the shared
 * transformation and key and then reused. Failures reach callers as CodecException from pack and
 * unpack, which wraps any CryptoException raised while setting up or using a cipher.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CryptoUtil {
    /**
     * The first two bytes of every packed buffer; unpack rejects input whose first two bytes
     * differ.
     */
    private static final byte[] header = new byte[]{(byte) 0x5b, (byte) 0xc2};
    public static final String transformation = String.format(StringDecoder.decode(new byte[]{}, 69), StringDecoder3.decode(new byte[]{}, 83));
    public static final byte[] key = Base64.decode(StringDecoder.decode(new byte[]{}, 24), Base64.DEFAULT);

    /**
     * Created on first use and then kept; if creation fails the field stays null, and the next
     * call tries again.
     */
    private static Cipher decryptCipher;
    private static Cipher encryptCipher;

    public static class CodecException extends Exception {

        public CodecException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }

    public static class CryptoException extends Exception {

        public CryptoException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

    }

    private static byte[] compress(byte[] src) {
        return CompressUtil.compress(src);
    }

    private static byte[] decompress(byte[] src) {
        return CompressUtil.decompress(src);
    }

    private static byte[] decrypt(byte[] data) throws CryptoException {
        Cipher cipher = getDecryptCipher();
        try {
            // Cipher instances hold state and are not thread-safe, so calls that share the cached
            // one run one at a time; doFinal leaves the cipher ready for the next message.
            synchronized (cipher) {
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new CryptoException(StringDecoder.decode(new byte[]{}, 198), e);
        }
    }

    private static byte[] encrypt(byte[] data) throws CryptoException {
        Cipher cipher = getEncryptCipher();
        try {
            synchronized (cipher) {
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            throw new CryptoException(StringDecoder.decode(new byte[]{}, 8), e);
        }
    }

    private static Cipher getDecryptCipher() throws CryptoException {
        Cipher cipher;
        synchronized (CryptoUtil.class) {
            if (decryptCipher == null) {
                try {
                    cipher = Cipher.getInstance(transformation);
                    // Mode 2 is Cipher.DECRYPT_MODE; the encrypt cipher below uses mode 1,
                    // ENCRYPT_MODE, with the same key.
                    cipher.init(2, new SecretKeySpec(getKey(), StringDecoder3.decode(new byte[]{}, 117)));
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CryptoException(StringDecoder3.decode(new byte[]{}, 61), e);
                }
            } else {
                cipher = decryptCipher;
            }
        }
        return cipher;
    }

    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher() throws CryptoException {
        Cipher cipher;
        synchronized (CryptoUtil.class) {
            if (encryptCipher == null) {
                try {
                    cipher = Cipher.getInstance(transformation);
                    cipher.init(1, new SecretKeySpec(getKey(), StringDecoder3.decode(new byte[]{}, 130)));
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CryptoException(StringDecoder.decode(new byte[]{}, 124), e);
                }
            } else {
                cipher = encryptCipher;
            }
        }
        return cipher;
    }

    private static byte[] getKey() {
        return key;
    }

    public static byte[] pack(byte[] src) throws CodecException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);
        try {
            // Layout: two header bytes, then 0x01 and 0x02, then the encrypted compressed payload,
            // so the output is 4 bytes plus the ciphertext length.
            output.write(header);
            output.writeByte(0x01);
            output.writeByte(0x02);
            output.write(encrypt(compress(src)));
            output.close();
        } catch (Exception e) {
            throw new CodecException(StringDecoder.decode(new byte[]{}, 16), e);
        }
        return buffer.toByteArray();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] unpack(byte[] src) throws CodecException {
        // Fewer than 4 bytes cannot hold the header, so such input fails before anything is read.
        if (src == null || src.length < 4) {
            throw new CodecException(StringDecoder3.decode(new byte[]{}, 214), null);
        }
        try {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(src));
            byte[] meta = new byte[4];
            if (input.read(meta) < 4) {
                throw new CodecException(StringDecoder.decode(new byte[]{}, 65), null);
            }
            if (header[0] != meta[0] || header[1] != meta[1]) {
                throw new CodecException(StringDecoder.decode(new byte[]{}, 65), null);
            }
            // The third and fourth bytes must be 1 and 2, matching what pack writes.
            if (1 != meta[2] || 2 != meta[3]) {
                throw new CodecException(StringDecoder.decode(new byte[]{}, 65), null);
            }
            // Everything after the 4-byte header is ciphertext; Arrays.copyOfRange needs API 9,
            // the level named by the annotation.
            byte[] decypted = decrypt(Arrays.copyOfRange(src, 4, src.length));
            return decompress(decypted);
        } catch (Exception e) {
            // Any failure above, including the CodecExceptions thrown for a bad header, is wrapped
            // once more in a new CodecException.
            throw new CodecException(StringDecoder.decode(new byte[]{}, 148), e);
        }
    }
}
