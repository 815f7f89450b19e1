/*
 * Keeps the ad download cache bounded and lets callers locate cached files and their download
 * tasks. Each cache file is named by Base64-encoding a key; the directory is the app cache dir
 * from API 24 on, and external storage below it, unless that lookup throws. trimCache and
 * cleanCache share one procedure: record the file names of download tasks, cancel tasks beyond the
 * first five returned, then delete directory files beyond five that no remaining task names. Every
 * method swallows exceptions, so a failure shows up only as an empty path, -1, false, or files
 * left in place.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CacheUtils {

    public static String getCachePath(Context context, String key) {
        // Null context or empty key yields an empty path, which isCacheComplete then sees as a
        // non-existent file.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String path = context.getCacheDir() + StringDecoder3.decode(new byte[]{}, 158) + encodeFileName(key);
        // Below API 24 the path is rebuilt under external storage; if that lookup throws, the
        // cache-dir path built above is kept.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder3.decode(new byte[]{}, 170) + StringDecoder3.decode(new byte[]{}, 236)
                        + encodeFileName(key);
            } catch (Exception e) {
            }
        }
        return path;
    }

    public static void pauseAllDownloads() {
        try {
            // Queried with every filter null, and each returned task is paused by id.
            List<DownloadInfo> temp = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (temp != null && temp.size() > 0) {
                for (DownloadInfo info : temp) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Encodes the key's default-charset bytes as single-line Base64 (NO_WRAP adds no line breaks),
     * decodes them with the charset whose name is passed, and appends a fixed suffix. If anything
     * throws, such as a null fileName, the preset default string is returned instead.
     */
    public static String encodeFileName(String fileName) {
        String sResult = StringDecoder3.decode(new byte[]{}, 118);
        try {
            byte[] b = Base64.encode(fileName.getBytes(), Base64.NO_WRAP);
            sResult = new String(b, StringDecoder.decode(new byte[]{}, 15));
            sResult += StringDecoder.decode(new byte[]{}, 206);
        } catch (Exception e) {
        }
        return sResult;
    }

    public static void trimCache() {
        try {
            // 超过5个任务删除最老的
            List<String> list = new ArrayList();
            // list collects the file names of tasks that survive, so the directory pass below can
            // spare files still owned by a task.
            List<DownloadInfo> temp = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (temp != null && temp.size() > 0) {
                for (DownloadInfo info : temp) {
                    list.add(info.getFileName());
                }
                // Tasks are removed from the front of the query result until five remain; for 8
                // tasks the first 3 are cancelled, their file and its companion suffixed file
                // deleted, and their names dropped from list.
                while (temp.size() > 5) {
                    DownloadInfo info = temp.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder3.decode(new byte[]{}, 104));
                    list.remove(info.getFileName());
                }
            }

            // 超过5个缓存删除最老的
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                File dir = new File(context.getCacheDir() + StringDecoder3.decode(new byte[]{}, 187));
                if (android.os.Build.VERSION.SDK_INT < 24) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath()
                                + StringDecoder3.decode(new byte[]{}, 235) + StringDecoder3.decode(new byte[]{}, 149));
                    } catch (Exception e) {
                    }
                }
                // listFiles returns null when the directory is missing, which the check below
                // covers.
                File[] files = dir.listFiles();
                List<String> cacheFilesSuffix = new ArrayList();
                List<String> cacheFiles = new ArrayList();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String fileName = f.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            // Files ending in the given suffix and all other files are capped at
                            // five separately.
                            if (fileName.endsWith(StringDecoder3.decode(new byte[]{}, 166))) {
                                cacheFilesSuffix.add(fileName);
                            } else {
                                cacheFiles.add(fileName);
                            }
                        }
                    }
                    int s = cacheFilesSuffix.size();
                    // Each pass looks only at the first entry and runs at most s-1 times, so it
                    // ends even when that entry is kept; with 8 deletable files, three passes
                    // delete the first three and the size check stops the loop at five.
                    for (int i = 1; cacheFilesSuffix.size() > 5 && i < s; i++) {
                        // A fixed substring is stripped from the path before it is matched against
                        // task names and deleted.
                        String name = cacheFilesSuffix.get(0).replace(StringDecoder3.decode(new byte[]{}, 0), "");
                        if (!list.contains(name)) {
                            new File(name).delete();
                            cacheFilesSuffix.remove(name);
                        }
                    }
                    int s2 = cacheFiles.size();
                    for (int i = 1; cacheFiles.size() > 5 && i < s2; i++) {
                        String name = cacheFiles.get(0);
                        if (!list.contains(name)) {
                            new File(name).delete();
                            cacheFiles.remove(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * size is in kilobytes, compared against the file length after integer division by 1024.
     */
    public static boolean isCacheComplete(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getCachePath(context, url);
        File file = new File(path);
        long kb = file.length() / 1024;
        // The match is strict on both sides: for size 500, lengths from 491 to 509 KB pass.
        // exists() is checked because a missing file reports length 0.
        if (file.exists() && (kb > size - 10) && (kb < size + 10)) {
            return true;
        }
        return false;
    }

    /**
     * Empty names are ignored and the result of delete is not checked.
     */
    public static void deleteFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            new File(fileName).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the same pruning as trimCache, but first drops tasks idle too long.
     */
    public static void cleanCache() {
        try {
            // 下载间隔超过2天删除命中的任务
            // 超过5个任务删除最老的
            List<String> list = new ArrayList();
            List<DownloadInfo> temp = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (temp != null && temp.size() > 0) {
                for (DownloadInfo info : temp) {
                    long interval = System.currentTimeMillis() - info.getLastMod();
                    // 48 * 60 * 60 * 1000 = 172,800,000 ms, so tasks last modified more than two
                    // days ago are cancelled and their files deleted; they stay in temp, so they
                    // still count toward the five-task limit below.
                    if (interval > 48 * 60 * 60 * 1000L) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder3.decode(new byte[]{}, 89));
                    } else {
                        // Only tasks younger than two days enter list and so protect their files
                        // from the directory pass.
                        list.add(info.getFileName());
                    }
                }
                while (temp.size() > 5) {
                    DownloadInfo info = temp.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 57));
                    list.remove(info.getFileName());
                }
            }

            // 超过5个缓存删除最老的
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                File dir = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 105));
                if (android.os.Build.VERSION.SDK_INT < 24) {
                    try {
                        dir = new File(Environment.getExternalStorageDirectory().getPath()
                                + StringDecoder.decode(new byte[]{}, 151) + StringDecoder3.decode(new byte[]{}, 91));
                    } catch (Exception e) {
                    }
                }
                File[] files = dir.listFiles();
                List<String> cacheFilesSuffix = new ArrayList();
                List<String> cacheFiles = new ArrayList();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        String fileName = f.getPath();
                        if (!TextUtils.isEmpty(fileName)) {
                            if (fileName.endsWith(StringDecoder3.decode(new byte[]{}, 140))) {
                                cacheFilesSuffix.add(fileName);
                            } else {
                                cacheFiles.add(fileName);
                            }
                        }
                    }
                    int s = cacheFilesSuffix.size();
                    for (int i = 1; cacheFilesSuffix.size() > 5 && i < s; i++) {
                        String name = cacheFilesSuffix.get(0).replace(StringDecoder3.decode(new byte[]{}, 196), "");
                        if (!list.contains(name)) {
                            new File(name).delete();
                            cacheFilesSuffix.remove(name);
                        }
                    }
                    int s2 = cacheFiles.size();
                    for (int i = 1; cacheFiles.size() > 5 && i < s2; i++) {
                        String name = cacheFiles.get(0);
                        if (!list.contains(name)) {
                            new File(name).delete();
                            cacheFiles.remove(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The path comes from the shared app context; a null context gives an empty path, on which
     * nothing is deleted.
     */
    public static void deleteCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Context context = AppManager.getInstance().getContext();
            String path = getCachePath(context, url);
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Queries tasks with url as the second filter and returns the id of the first one whose hint
     * equals the encoded type, with or without a fixed suffix; -1 means empty url, no match, or an
     * error.
     */
    public static long findDownloadId(String url, String type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            List<DownloadInfo> tempList = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (tempList != null && tempList.size() > 0) {
                for (DownloadInfo info : tempList) {
                    if (encodeFileName(type).equals(info.getHint()) || (encodeFileName(type) + StringDecoder3.decode(new byte[]{}, 63)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
