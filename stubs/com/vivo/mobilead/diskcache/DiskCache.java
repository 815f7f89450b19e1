package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the ad SDK's key/content cache: one file per key in the cache directory, the oldest dropped
 * past the size limit (MB), an entry past the age limit (minutes) read as absent.
 */
public class DiskCache {
    private final File dir;
    private final long maxBytes;
    private final long maxAgeMs;

    private DiskCache(File dir, long maxBytes, long maxAgeMs) {
        this.dir = dir;
        this.maxBytes = maxBytes;
        this.maxAgeMs = maxAgeMs;
        dir.mkdirs();
    }

    public synchronized void put(String key, CacheListener listener) {
        String content = listener.getContent();
        if (key == null || content == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        trim();
    }

    /** The content under the key, "" when absent; with {@code dropExpired} an entry past its age is removed. */
    public synchronized String getString(String key, boolean dropExpired) {
        CacheEntry entry = get(key);
        if (entry == null) {
            return "";
        }
        if (dropExpired && System.currentTimeMillis() - entry.getTime() > maxAgeMs) {
            remove(key);
            return "";
        }
        return entry.getContent();
    }

    public synchronized CacheEntry get(String key) {
        File file = key == null ? null : fileOf(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        return new CacheEntry(key, new String(data, StandardCharsets.UTF_8), file.lastModified());
    }

    public synchronized void remove(String key) {
        if (key != null) {
            fileOf(key).delete();
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private long maxSizeMb = 50;
        private long maxAgeMinutes = 7 * 24 * 60;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setMaxSize(int megabytes) {
            this.maxSizeMb = megabytes;
            return this;
        }

        public Builder setMaxAge(long minutes) {
            this.maxAgeMinutes = minutes;
            return this;
        }

        public DiskCache build() {
            File dir = cacheDir != null ? cacheDir : context.getCacheDir();
            return new DiskCache(dir, maxSizeMb * 1024 * 1024, maxAgeMinutes * 60 * 1000);
        }
    }
}
