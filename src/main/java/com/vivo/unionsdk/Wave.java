package com.vivo.unionsdk;

import java.util.zip.CRC32;

/** Signature of request parameters (a checksum of the signed text). */
public final class Wave {
    private static boolean ready;

    private Wave() {
    }

    public static void init() {
        ready = true;
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
