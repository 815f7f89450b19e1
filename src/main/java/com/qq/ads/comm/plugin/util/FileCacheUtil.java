/*
 * Works out where the SDK keeps its cache and private files, and offers small helpers to read,
 * write, size and delete them. Most directory getters build a child of one of three roots and
 * create it with mkdirs when it is absent. The three roots are the app cache directory, the SDK
 * root from getSdkRootDir (external cache when available, otherwise internal cache) and a private
 * directory from Context.getDir. Cached entries are found either by a plain name under
 * getPrimaryCacheDir or by the MD5 of a URL under getHashedCacheDir. Both lookups refresh the
 * last-modified time on a hit.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 本地缓存工具类
 */
public class FileCacheUtil {

    /**
     * Log tag passed to Logger by getCachedFile and findCachedFile.
     */
    private static final String TAG = StringDecoder.timer(new byte[]{}, 245);

    /**
     * 获取位于 SDK 根目录下的子目录
     */
    public static File getSdkSubDir() {
        File dir;
        // The parent comes from getSdkRootDir, which follows getBestCacheRoot, so this directory
        // is on external cache whenever the external cache directory is available.
        File cacheUrl = FileCacheUtil.getSdkRootDir();
        if (cacheUrl == null) {
            dir = null;
        } else {
            dir = new File(cacheUrl, StringDecoder.timer(new byte[]{}, 214));
            if (!dir.exists()) {
                // mkdirs also creates any missing parents, and its boolean result is not checked,
                // so a caller that needs the directory to exist should test exists() itself.
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * 获取位于 Cache 下的 文件 引用
     */
    public static File getCacheSubDir() {
        // Always under the internal app cache from Context.getCacheDir, never external storage,
        // unlike the getters built on getSdkRootDir.
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.INSTANCE(new byte[]{}, 234));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取SDK缓存根目录
     */
    public static File getSdkRootDir() {
        // Shared parent for getSdkSubDir, getPrimaryCacheDir, getHashedCacheDir and
        // getSdkExtraDir, so a change of root moves all four together.
        File dir = new File(getBestCacheRoot(), StringDecoder.timer(new byte[]{}, 159));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取专用的私有目录
     */
    public static File getPrivateDir() {
        // Context.getDir already creates the directory in MODE_PRIVATE, so this mkdirs on a fresh
        // File for the same absolute path usually finds it present and returns false without
        // effect.
        File dataDir = new File(GDTADManager.getInstance().getAppContext().getDir(StringDecoder.timer(new byte[]{}, 149), Context.MODE_PRIVATE).getAbsolutePath());
        dataDir.mkdirs();
        return dataDir;
    }

    /**
     * 通过Context 获取Cache 目录的引用
     */
    public static File getContextCacheDir(Context context) {
        // Resolves the cache root from the caller's context instead of GDTADManager, so it depends
        // only on the Context passed in.
        File dir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.timer(new byte[]{}, 168));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getContextSubDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.timer(new byte[]{}, 112));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPrimaryCacheDir() {
        File dir;
        File cacheUrl = FileCacheUtil.getSdkRootDir();
        if (cacheUrl == null) {
            dir = null;
        } else {
            // Directory that getCachedFile resolves plain, unhashed names against.
            dir = new File(cacheUrl, StringDecoder3.INSTANCE(new byte[]{}, 102));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static File getPrivateSubDir() {
        // Lives under the private getDataDir directory, and getHashedFile places its MD5-named
        // files here.
        File dataDir = new File(getDataDir(), StringDecoder.timer(new byte[]{}, 165));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getPrivateFile(String file) {
        // Treats the argument as a subdirectory name under getDataDir and returns a fixed-name
        // child inside it, for example "x" gives <dataDir>/x/<fixed name>. Nothing is created, so
        // the parent may not exist.
        File dataDir = getDataSubFile(file);
        return new File(dataDir.getAbsolutePath() + File.separator + StringDecoder3.INSTANCE(new byte[]{}, 120));
    }

    public static File getDataDir() {
        // Context.getDir creates the directory if needed, which is why getDataRootPath,
        // getDataSubFile and getDataFile build on it without calling mkdirs.
        return GDTADManager.getInstance().getAppContext().getDir(StringDecoder.timer(new byte[]{}, 202), Context.MODE_PRIVATE);
    }

    public static File getDataRootPath() {
        // Only builds the path, and the child directory is not created here.
        return new File(getDataDir().getAbsolutePath() + File.separator + StringDecoder.timer(new byte[]{}, 139));
    }

    public static File getDataSubFile(String file) {
        // Joined by string concatenation, so a name containing separators reaches nested paths and
        // a null name becomes the literal segment "null".
        return new File(getDataDir().getAbsolutePath() + File.separator + file);
    }

    public static File getDataFile(String file) {
        // getDataRootPath() is concatenated through File.toString, that is its path, and nothing
        // on the path is created.
        return new File(getDataRootPath() + File.separator + file);
    }

    public static File getBestCacheRoot() {
        // getExternalCacheDir returns null when shared storage is unavailable, which is the only
        // case that falls back to the internal cache.
        File sdCardFile = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File internalFile = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        // 优先使用外部储存
        if (sdCardFile != null) {
            return sdCardFile;
        } else {
            return internalFile;
        }
    }

    public static File getCacheBucketDir() {
        // Internal-cache child, created on demand like getCacheSubDir.
        File dataDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.INSTANCE(new byte[]{}, 255));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getCacheStoreDir() {
        // Another internal-cache child with its own fixed name, created on demand.
        File dataDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.INSTANCE(new byte[]{}, 92));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getHashedCacheDir() {
        File dir;
        File cacheUrl = FileCacheUtil.getSdkRootDir();
        if (cacheUrl == null) {
            dir = null;
        } else {
            // Holds URL-keyed entries named by MD5, which findCachedFile looks up.
            dir = new File(cacheUrl, StringDecoder3.INSTANCE(new byte[]{}, 142));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static File getSdkExtraDir() {
        File dir;
        File cacheUrl = FileCacheUtil.getSdkRootDir();
        if (cacheUrl == null) {
            dir = null;
        } else {
            // Same pattern as getSdkSubDir: a fixed-name child of the SDK root, created when
            // missing.
            dir = new File(cacheUrl, StringDecoder.timer(new byte[]{}, 203));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * 获取应用缓存根目录
     */
    public static File getAppCacheDir() {
        // Unlike its siblings, this returns the path without creating the directory.
        return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder3.INSTANCE(new byte[]{}, 111));
    }

    /**
     * 将 String 的hash 值作为 file name
     */
    public static File getHashedFile(String nameStr) {
        // The same input always maps to the same <privateSubDir>/<md5> path, and null is returned
        // only when the hash is empty. The file itself is not checked for existence.
        File dir = getPrivateSubDir();
        if (dir != null) {
            final String md5 = FileCacheUtil.encodeMd5(nameStr);
            if (!TextUtils.isEmpty(md5)) {
                return new File(dir, md5);
            }
        }
        return null;
    }

    /**
     * 重点：获取文件后会自动更新 LastModifyTime 为当前时间。
     */
    public static File getCachedFile(String nameStr) {
        try {
            File dir = getPrimaryCacheDir();
            // A null or empty name, or a missing directory, gives null. Otherwise the returned
            // File may still not exist, so the caller must check exists().
            if (!TextUtils.isEmpty(nameStr) && dir != null && dir.exists()) {
                File file = new File(dir, nameStr);
                // Only an existing file is touched, so its last-modified time reflects the last
                // lookup rather than the last write.
                if (file.exists()) {
                    // 更新修改时间
                    file.setLastModified(System.currentTimeMillis());
                }
                return file;
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from file access, is logged and null is
            // returned.
            Logger.error(TAG, StringDecoder3.INSTANCE(new byte[]{}, 197), e);
        }
        return null;
    }

    /**
     * 查找缓存文件
     *
     * @return [查找缓存文件时，返回查找到的文件 file，否则 null]
     */
    public static File findCachedFile(String urlStr) {
        try {
            File dir = getHashedCacheDir();
            if (dir != null) {
                final String md5 = FileCacheUtil.encodeMd5(urlStr);
                if (!TextUtils.isEmpty(md5)) {
                    // A hit needs both the MD5 file and a companion with a fixed suffix. A
                    // suffixed file without its main file is deleted and null is returned. A main
                    // file without the suffixed companion is ignored and also gives null.
                    File md5SuffixFile = new File(dir, md5 + StringDecoder3.INSTANCE(new byte[]{}, 78));
                    File md5File = new File(dir, md5);
                    if (md5SuffixFile.exists()) {
                        if (md5File.exists()) {
                            // 更新修改时间
                            md5File.setLastModified(System.currentTimeMillis());
                            // Both timestamps are refreshed together so the pair keeps matching
                            // ages.
                            md5SuffixFile.setLastModified(System.currentTimeMillis());
                            Logger.debug(TAG, StringDecoder3.INSTANCE(new byte[]{}, 30), md5File.getName());
                            return md5File;
                        }
                        md5SuffixFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.timer(new byte[]{}, 69), e);
        }
        return null;
    }

    public static String readFileToString(File file) {
        String result = null;
        if (file != null && file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // The buffer is sized by available() and filled with a single read call.
                int availableLength = in.available();
                byte[] jsonByte = new byte[availableLength];
                in.read(jsonByte);
                // Decoded with the SDK charset constant. A null or missing file, or an
                // IOException, leaves the result null.
                result = new String(jsonByte, com.qq.e.comm.plugin.charset.CharsetConstants.CHARSET);
            } catch (IOException e) {

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return result;
    }

    public static void writeStringToFile(File file, String srcString) {
        // A null or empty string skips the write and leaves any existing file untouched. Otherwise
        // the file is overwritten, and IOExceptions are swallowed.
        if (file != null && !TextUtils.isEmpty(srcString)) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(srcString.getBytes(com.qq.e.comm.plugin.charset.CharsetConstants.CHARSET));
                out.flush();
                out.close();
            } catch (IOException e) {
            }
        }
    }


    public static long getDirSize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            // Sums file lengths recursively, and directory entries add nothing themselves. A null
            // or non-directory argument gives 0.
            for (File curFile : dir.listFiles()) {
                if (curFile.isDirectory()) {
                    size += getDirSize(curFile);
                } else {
                    size += curFile.length();
                }
            }
        }
        return size;
    }

    public static void deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            // Depth-first: children go first because File.delete fails on a non-empty directory. A
            // plain file passed in is not deleted, since isDirectory is false for it.
            for (File curFile : dir.listFiles()) {
                if (curFile.isDirectory()) {
                    deleteRecursively(curFile);
                } else {
                    curFile.delete();
                }
            }
            dir.delete();
        }
    }

    public static String encodeMd5(String src) {
        // Single entry point for hashing, so getHashedFile and findCachedFile derive matching
        // names for the same input.
        return Md5Util.encode(src);
    }

}
