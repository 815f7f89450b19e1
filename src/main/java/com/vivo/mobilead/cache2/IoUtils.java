/*
 * Recursively empties directories, closes resources while swallowing checked exceptions, and
 * resolves at class load the shared charset constant that LineReader requires.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.ad.splash.util.decoder.StringDecoder3;

public final class IoUtils {
    /**
     * Resolved once from a decoded name when the class loads; LineReader rejects every charset not
     * equal to this one.
     */
    public static final Charset defaultCharset = Charset.forName(StringDecoder3.decode(new byte[]{}, 193));
    static {
        // The result is discarded, so the only effect is that an unsupported name makes
        // Charset.forName throw and class initialization fail.
        Charset.forName(StringDecoder3.decode(new byte[]{}, 105));
    }
    /**
     * Empties the directory depth-first but keeps the directory itself; each subdirectory is
     * emptied before its own delete so that delete can succeed.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            throw new IOException(StringDecoder3.decode(new byte[]{}, 248) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                // Throws on the first undeletable entry, leaving the remaining entries in place.
                throw new IOException(StringDecoder3.decode(new byte[]{}, 229) + file);
            }
        }
    }
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
