/*
 * Formats a byte count as a kilobyte or megabyte string, using megabytes only above 1,048,576
 * bytes; exactly 1,048,576 bytes still goes to formatKb as 1024.0.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 大小的格式化
 */
public class FileSizeFormatter {

    public static String formatSize(long sizeInBytes) {
        return (sizeInBytes > 1024 * 1024) ? formatMb(sizeInBytes) : formatKb(sizeInBytes);
    }

    public static String formatKb(long sizeInBytes) {
        // Locale.ENGLISH keeps '.' as the decimal separator on every device.
        return String.format(Locale.ENGLISH, StringDecoder3.INSTANCE(new byte[]{}, 203), sizeInBytes / 1024f);
    }

    public static String formatMb(long sizeInBytes) {
        return String.format(Locale.ENGLISH, StringDecoder.timer(new byte[]{}, 194), sizeInBytes / 1048576f);
    }
}
