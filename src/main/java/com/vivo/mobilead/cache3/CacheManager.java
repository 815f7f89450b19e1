/*
 * Builds one process-wide disk cache and forwards string, entry, removal and clear calls to it.
 * init must run first: it creates the cache once, picking the directory by SDK level, storage
 * permission and an app config flag, and applying size and age limits only when positive. Until
 * then the static cache field is null, so each forwarding method does nothing or returns an empty
 * value.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheListener;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.AppConfig;

import java.io.File;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class CacheManager {

    /**
     * Set before the cache is built, so later init calls never rebuild it.
     */
    private static boolean initialized;
    private static DiskCache cache;

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static DiskCache getCache() {
        if(!initialized){
            return null;
        }

        return cache;
    }

    /**
     * Only the first call has effect; later calls with other limits are ignored. Synchronized on
     * the singleton so two concurrent first calls cannot both build a cache.
     */
    public synchronized void init(Context appContext, int sizeLimitM, int timeLimitM) {
        if(!initialized) {
            initialized = true;
            appContext.getApplicationContext();
            cache = createCache(appContext, sizeLimitM, timeLimitM);
        }
    }

    private static DiskCache createCache(Context context, int sizeLimitM, int timeLimitM) {
        DiskCache.Builder builder = new DiskCache.Builder(context);
        File file = getCacheDir(context);
        builder.setCacheDir(file);
        // A limit of 0 or less keeps the builder's default, e.g. sizeLimitM 0 skips setMaxSize.
        if (sizeLimitM > 0) {
            builder.setMaxSize(sizeLimitM);
        }
        if (timeLimitM > 0) {
            builder.setMaxAge((long) timeLimitM);
        }
        return builder.build();
    }

    /**
     * Uses the external cache directory when storage access is granted and enabled in the config,
     * otherwise the internal cache directory.
     */
    private static File getCacheDir(Context context) {
        File file;
        boolean hasPermission = false;
        // Below API 23 there are no runtime permissions, so access counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = context.checkSelfPermission(
                    StringDecoder3.decode(new byte[]{}, 95));
            int writePermission = context.checkSelfPermission(
                    StringDecoder3.decode(new byte[]{}, 58));
            hasPermission = readPermission == PackageManager.PERMISSION_GRANTED
                    && writePermission == PackageManager.PERMISSION_GRANTED;

        } else {
            hasPermission = true;
        }

        // From API 30 this result replaces the two permission checks above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermission = Environment.isExternalStorageManager();
        }

        boolean useExternal = hasPermission && AppConfig.getInstance().isExternalCacheEnabled();
        try {
            if (useExternal) {
                file = new File(context.getExternalCacheDir(), StringDecoder.decode(new byte[]{}, 104));
            } else {
                file = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, 95));
            }
        } catch (Exception e) {
            file = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, 171));
        }
        return file;
    }

    public void put(String str, CacheListener cacheListener) {
        if (cache != null && cacheListener != null) {
            cache.put(str, cacheListener);
        }
    }

    public String getString(String str) {
        // Returns an empty string, not null, before init.
        return cache != null ? cache.getString(str, true) : "";
    }

    public CacheEntry get(String str) {
        return cache != null ? cache.get(str) : null;
    }

    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    public static class InstanceHolder {

        /**
         * The JVM initializes this holder once, on the first getInstance call.
         */
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance(){
            return instance;
        }
    }
}
