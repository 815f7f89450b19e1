/*
 * Wraps byte arrays in GZIP and unwraps them entirely in memory; null input, or an IOException
 * that is logged, gives null, so callers check for null instead of catching.
 */
package com.qq.ads.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP compression of report payloads; null when the data can't be (de)compressed. */
public class CompressUtil {

    public static byte[] compress(byte[] src) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIP stream at the end of the try writes its trailer into out, which is why
        // the bytes are taken only after the block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(src);
        } catch (IOException e) {
            Logger.e("compress", e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] src) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(src))) {
            byte[] buf = new byte[4096];
            int n;
            // Reads until end of stream (-1); corrupt or non-GZIP input throws and gives null.
            while ((n = gzip.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Logger.e("decompress", e);
            return null;
        }
        return out.toByteArray();
    }
}
