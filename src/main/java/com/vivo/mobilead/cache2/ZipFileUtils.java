/*
 * Extracts a zip stream into a directory, creating missing directories top-down, and deletes file
 * trees either directly or on a worker thread. unzip returns true only when the entry loop reaches
 * the end of the archive; any exception is logged and yields false, with files already extracted
 * left on disk. deleteInBackground serializes deletions by locking on the class, while unzip does
 * not take that lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ZipFileUtils {

    public static boolean unzip(String targetDirPath, InputStream inputStream) {
        File targetDir = new File(targetDirPath);
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean stage = false;
        try {
            if (!targetDir.exists()) {
                mkdirs(targetDir);
            }
            // Entry names are appended directly to this prefix to form each output path.
            String dirPath = targetDir.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 93);
            // From API 24 the constructor taking a Charset decodes entry names with the given
            // charset; older versions use the default UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(StringDecoder3.decode(new byte[]{}, 33)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            byte[] buf = new byte[4096 * 5];
            // The loop advances at the bottom of its body, not in the for header.
            for (ZipEntry entry = zipInputStream.getNextEntry(); entry != null; ) {
                File file = new File(dirPath + entry.getName());
                // An entry name containing the decoded marker ends extraction with false before
                // anything is written for it; the finally block still closes the streams.
                if (entry.getName().contains(StringDecoder.decode(new byte[]{}, 41))) {
                    return false;
                }

                if (entry.isDirectory()) {
                    mkdirs(file);
                } else {
                    try {
                        // A failed delete is ignored; FileOutputStream truncates an existing file
                        // anyway.
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFileWithParents(file);
                    // Kept in the outer variable so the finally block can close the stream if a
                    // write throws.
                    fileOutputStream = new FileOutputStream(file);
                    // a zero-length read is retried once; a second one is treated as an error
                    int len = zipInputStream.read(buf, 0, 4096);
                    if (len == 0) {
                        len = zipInputStream.read(buf, 0, 4096);
                    }
                    // Loops until read returns -1; a 10000-byte entry arrives as 4096, 4096 and
                    // 1808 bytes, since each read asks for at most 4096 of the 20480-byte buffer.
                    while (len >= 0) {
                        if (len == 0) {
                            closeQuietly(fileOutputStream);
                            throw new IOException(StringDecoder.decode(new byte[]{}, 3));
                        }
                        fileOutputStream.write(buf, 0, len);
                        len = zipInputStream.read(buf, 0, 4096);
                        if (len == 0) {
                            len = zipInputStream.read(buf, 0, 4096);
                        }
                    }
                    closeQuietly(fileOutputStream);
                }
                entry = zipInputStream.getNextEntry();
            }
            // Reached only once getNextEntry returns null.
            stage = true;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 102), e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(fileOutputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
        return stage;
    }

    /**
     * Deletes depth-first and ignores every delete result, so failures are silent and partial
     * trees may remain.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] fs = file.listFiles();
                if (fs != null && fs.length > 0) {
                    for (File fl : fs) {
                        deleteRecursively(fl);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Ancestors that do not exist are pushed from the deepest up, then popped so they are created
     * top-down: with /a existing and /a/b/c requested, b is made before c. After one mkdir fails,
     * the short-circuit skips the remaining mkdir calls and false is returned.
     */
    private static boolean mkdirs(File dir) {
        boolean suc = true;
        try {
            Stack<File> dirs = new Stack<File>();
            while (dir != null && !dir.exists()) {
                dirs.push(dir);
                dir = dir.getParentFile();
            }

            while (dirs.size() > 0) {
                File tmp = dirs.pop();
                if (!(suc && tmp.mkdir())) {
                    suc = false;
                }
            }
        } catch (Exception e) {
            suc = false;
        }
        return suc;
    }

    /**
     * Swallows every Throwable, unlike IoUtils.closeQuietly, which rethrows runtime exceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null or empty path does nothing; any error during deletion is logged rather than thrown.
     */
    public static void deleteInBackground(final String cachePath) {
        ThreadUtils.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(cachePath)) {
                        synchronized (ZipFileUtils.class) {
                            File file = new File(cachePath);
                            ZipFileUtils.deleteRecursively(file);
                        }
                    }
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 100), msg);
                }
            }
        });
    }

    /**
     * Returns false when the file already exists; an IOException from createNewFile propagates to
     * the caller.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            if (!parent.exists()) {
                mkdirs(parent);
            }
        }
        boolean ret = false;
        try {
            ret = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        return ret;
    }
}
