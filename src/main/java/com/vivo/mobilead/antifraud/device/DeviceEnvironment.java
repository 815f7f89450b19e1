/*
 * Builds a text fingerprint of the device environment by running boolean checks and joining their
 * text forms in a fixed order. File-existence checks probe path lists, a read of a system file
 * searches for keywords, and string comparisons match the caller's arguments and the
 * android.os.Build fields against decoded constants. The static initializer assigns the lists
 * before any check reads them. Each check catches its own exceptions and reports false, so
 * buildInfo returns a string even when a probe fails.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import com.vivo.mobilead.antifraud.util.CodecUtil;
import app.ad.splash.util.decoder.StringDecoder3;
import app.ad.splash.util.decoder.StringDecoder;

public final class DeviceEnvironment {
    private static final String[] fallbackNames;
    private static final String[] fallbackPaths;
    private static final String[] rootPaths;
    private static final String[] cpuinfoKeywords;
    private static final String[] binaryPaths;
    private static final String[] emulatorNames;
    private static String prefix = "";

    /** Concatenates the text form of each environment check, followed by the build check and the name check. */
    public static String buildInfo(String str, String str2) {
        // The order of the append calls fixes the position of each result in the returned string,
        // and the fourth slot is the text for false whatever the device is.
        StringBuilder append = new StringBuilder().append(boolText(hasRootPaths()))
                .append(boolText(cpuinfoMatches()))
                .append(boolText(hasSuBinary()))
                .append(boolText(false))
                .append(boolText(isEmulatorName(str)));
        String str4 = Build.BOARD;
        String str6 = Build.BOOTLOADER;
        String str8 = Build.BRAND;
        String str10 = Build.DEVICE;
        String str12 = Build.HARDWARE;
        String str14 = Build.MODEL;
        String str16 = Build.PRODUCT;
        // Any single matching Build field makes this slot true; every field is compared with
        // exact, case-sensitive equals.
        return append.append(boolText(StringDecoder3.INSTANCE(new byte[0], 159).equals(str4) || StringDecoder3.INSTANCE(new byte[0], 194).equals(str6)
                        || StringDecoder3.INSTANCE(new byte[0],255).equals(str8) || StringDecoder3.INSTANCE(new byte[0],99).equals(str10) || StringDecoder.timer(new byte[0],76).equals(str14)
                        || StringDecoder.timer(new byte[0],40).equals(str16) || StringDecoder3.INSTANCE(new byte[0],112).equals(str12)))
                .append(boolText(isGenericName(str2)))
                .toString();
    }

    /**
     * Maps a result to one of two decoded strings, so each slot in buildInfo is one of exactly two
     * values.
     */
    private static String boolText(boolean z) {
        if (z) {
            return StringDecoder.timer(new byte[0],22);
        }
        return StringDecoder3.INSTANCE(new byte[0],102);
    }

    private static boolean hasRootPaths() {
        try {
            String[] strArr = rootPaths;
            // Reads only the first two entries; an index error from a shorter list lands in the
            // catch and gives false.
            for (int i = 0; i < 2; i++) {
                String str = strArr[i];
                if (new File(str).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isEmulatorName(String str) {
        try {
            String[] strArr = emulatorNames;
            // Only the first entry is compared, ignoring case; a null argument compares unequal
            // and gives false.
            for (int i = 0; i <= 0; i++) {
                if (strArr[0].equalsIgnoreCase(str)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasSuBinary() {
        try {
            String[] strArr = binaryPaths;
            for (int i = 0; i < 2; i++) {
                String str = strArr[i];
                if (new File(str).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isSupported() {
        return false;
    }

    private static boolean cpuinfoMatches() {
        try {
            File file = new File(StringDecoder3.INSTANCE(new byte[0],41));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from the reported file length and filled by a single read
                // call.
                byte[] bArr = new byte[(int) file.length()];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileInputStream.read(bArr);
                    // Decodes the bytes with the platform default charset before the substring
                    // search.
                    String str = new String(bArr);
                    String[] strArr = cpuinfoKeywords;
                    int i = 0;
                    while (i <= 0) {
                        if (str.contains(strArr[0])) {
                            return true;
                        }
                        i++;
                    }
                } catch (Exception e2) {
                } finally {
                    // Runs on every exit from the inner try, including the early return on a
                    // match.
                    CodecUtil.close(fileInputStream);
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    private static boolean isGenericName(String str) {
        try {
            // A null argument throws inside the try and is reported as false.
            return str.toLowerCase().equals(StringDecoder3.INSTANCE(new byte[0],211));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isEmulatorBuild() {
        String str = Build.BOARD;
        String str2 = Build.BOOTLOADER;
        String str3 = Build.BRAND;
        String str4 = Build.DEVICE;
        String str5 = Build.HARDWARE;
        String str6 = Build.MODEL;
        String str7 = Build.PRODUCT;
        // Compares the same seven Build fields as buildInfo but against a different set of decoded
        // constants.
        return StringDecoder3.INSTANCE(new byte[0],247).equals(str)
                || StringDecoder.timer(new byte[0],118).equals(str2)
                || StringDecoder3.INSTANCE(new byte[0],165).equals(str3)
                || StringDecoder.timer(new byte[0],93).equals(str4)
                || StringDecoder3.INSTANCE(new byte[0], 160).equals(str6)
                || StringDecoder3.INSTANCE(new byte[0], 199).equals(str7)
                || StringDecoder3.INSTANCE(new byte[0], 242).equals(str5);
    }

    static {
        fallbackPaths = null;
        fallbackNames = null;

        // The lists are assigned once here, and the checks read them by position.
        rootPaths = new String[]{};

        cpuinfoKeywords = new String[]{};

        binaryPaths = new String[]{};

        emulatorNames = new String[]{};
    }
}
