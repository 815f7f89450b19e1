/*
 * Hashes a string with a MessageDigest algorithm whose name is decoded at runtime, and returns the
 * digest as lowercase hexadecimal text with two characters per digest byte.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 哈希算法
 *
 */
public class HashUtil {

    public static final String digestHex(String source) throws NoSuchAlgorithmException {

        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently on devices with different defaults.
            byte[] btlnput = source.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoder3.INSTANCE(new byte[]{19, 87, 98}, 94));
            //MessageDigest 对象
            md.update(btlnput);
            //使用指定的 byte 数组更新摘要
            byte[] digest = md.digest();
            //通过执行诸如填充之类的最终操作来完成哈希计算
            int j = digest.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < digest.length; i++) {
                byte byte0 = digest[i];
                // Masking with 0xf after the shift stops sign extension of negative bytes from
                // indexing past 15; byte -1 (0xFF) gives 'F','F', which become "ff" after
                // lowercasing.
                str[k++] = hexDigits[(byte0 >> 4) & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
            //换后的结果转换为字符串
        } catch (Exception e) {
            throw e;

        }
    }
}
