/*
 * Computes an uppercase hex digest of a file's contents and splits the class loader's string form
 * into path entries. computeDigest streams the file through MessageDigest and closes the stream on
 * each exit path. It returns an empty string for non-files and for read failures. toHexString
 * renders the finished digest, and isEmpty is a standalone null-or-empty check for byte arrays.
 */
package com.vivo.secboxsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class FileHasher {
    /**
     * Returns null when the class has no loader or the marker is absent from the loader's
     * toString. Otherwise it keeps the text from the marker on, strips two patterns (the second as
     * a regex), and splits on a separator.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader loader = FileHasher.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        String str = loader.toString();
        
        int start = str.indexOf(StringDecoder.timer(new byte[0], 21));
        if (start != -1) {
			return str.substring(start).replace(StringDecoder.timer(new byte[0], 130), "").replaceAll (
                    StringDecoder3.INSTANCE(new byte[0],166), "").split(StringDecoder.timer(new byte[0], 2));
        }
        return null;
    }

    private static String toHexString(byte[] bytes) {
        StringBuffer hexStr = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps signed bytes to 0..255, so -1 yields "ff" rather than a
            // sign-extended value. One-digit results get a prefix so every byte contributes the
            // same width.
            String tmp = Integer.toHexString(bytes[i] & 0xff);
            if (tmp.length() == 1) {
                hexStr.append(StringDecoder.timer(new byte[0],161));
            }
            hexStr.append(tmp);
        }
        return hexStr.toString().toUpperCase();
    }

    public static String computeDigest(File file) {
        if (!file.isFile()) {
            return "";
        }

        // Only the first len bytes of each 20480-byte read are fed to the digest, because the
        // final read is usually partial.
        byte[] buffer = new byte[20480];
        FileInputStream is = null;
        MessageDigest md;
		try {
			try {
				md = MessageDigest.getInstance(StringDecoder.timer(new byte[0],14));
				is = new FileInputStream(file);
				while (true) {
					int len = is.read(buffer);
					if (len == -1) {
						break;
					}
					md.update(buffer, 0, len);
				}
			} catch (Exception e) {
				LogUtils.logErrorWithCause(StringDecoder.timer(new byte[0], 150),
						StringDecoder3.INSTANCE(new byte[0], 76) + e.getMessage(), e);
				// a null digest marks a failed read
				md = null;
			}
		} catch (Throwable t) {
			// Throwables not caught as Exception still close the stream before being rethrown.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {
					String errorMsg = StringDecoder3.INSTANCE(new byte[0], 69)
							+ e2.getMessage();
					LogUtils.logErrorWithCause(
							StringDecoder.timer(new byte[0], 60), errorMsg,
							e2);
				}
			}
			throw t;
		}

		// A failed read returns the same empty string as a non-file input, so callers cannot tell
		// the two apart.
		if (md == null) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {
					String errorMsg = StringDecoder.timer(new byte[0], 219)
							+ e2.getMessage();
					LogUtils.logErrorWithCause(
							StringDecoder.timer(new byte[0], 77), errorMsg,
							e2);
				}
			}
			return "";
		}

		try {
			is.close();
		} catch (IOException e2) {
			String errorMsg = StringDecoder3.INSTANCE(new byte[0], 217)
					+ e2.getMessage();
			LogUtils.logErrorWithCause(
					StringDecoder.timer(new byte[0], 129), errorMsg,
					e2);
		}
		return toHexString(md.digest());
    }

    public static boolean isEmpty(byte[] s) {
        return (s == null || s.length == 0) ;
    }

}
