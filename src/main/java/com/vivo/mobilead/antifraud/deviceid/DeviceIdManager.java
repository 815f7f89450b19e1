/*
 * Keeps one device identifier in several independent stores and reads it back from whichever still
 * holds a value. The stores are SharedPreferences files and files under external storage. The
 * singleton's init builds one source per store. saveId writes through two of them, getAnyId tries
 * three in a fixed order, and populate hands each source's value to a callback. Each nested source
 * class extends LockedIdSource, which guards readRaw and writeRaw with its own read-write lock and
 * turns timeouts and exceptions into the empty default. File sources resolve paths against the
 * external storage root, and prefs sources need the context held by AppContextHolder.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DeviceIdManager {
    /**
     * Single shared instance, created on the first getInstance call and then reused.
     */
    private static DeviceIdManager instance;

    /**
     * Every source field stays null until init assigns it; the getters and saveId check for null,
     * falling back to the empty default or skipping that store.
     */
    private IdSource packageSource;
    private IdSource listSource;

    private IdSource fileSource;

    private IdSource settingsSource;

    private IdSource packageNameSource;

    private IdSource storageSource;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private DeviceIdManager() {
    }

    /**
     * Checks twice: the unlocked test skips the class monitor once the instance exists, and the
     * locked test stops two racing first callers from each building one.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds sources in field order, so an exception from one constructor leaves it and every
     * later field null, and the catch hides that. packageSource and storageSource take the suffix
     * and the package name as their suffix; fileSource takes the suffix as its root and the
     * package name as its suffix. Calling init again replaces every source, each with a fresh
     * lock.
     */
    public final synchronized void init(String packageName, String suffName) {
        try {
            packageSource = new PackageSuffixIdSource(suffName);
            fileSource = new FileWriteIdSource(suffName, packageName);
            settingsSource = new SettingsIdSource();
            listSource = new ExtraListIdSource();
            packageNameSource = new PackageNameIdSource();
            storageSource = new StorageFileIdSource(packageName);
        } catch (Exception e) {
        }

    }

    /**
     * Before init this returns the empty string, so callers cannot tell an uninitialised manager
     * from a missing id.
     */
    public final synchronized String getPackageId() {
        if (packageSource == null) {
            return defaultValue;
        }
        return packageSource.readId();
    }

    public final synchronized String getFileId() {
        if (fileSource == null) {
            return defaultValue;
        }
        return fileSource.readId();
    }

    /**
     * Tries the package-suffix prefs, then the package-name prefs, then the fixed settings prefs;
     * the file stores are not consulted. If the first source yields "" and the second "abc", the
     * result is "abc". A null from readRaw counts as empty, so the scan moves on.
     */
    public final synchronized String getAnyId() {
        List<IdSource> list = new ArrayList<IdSource>();
        if (packageSource != null) {
            list.add(packageSource);
        }
        if (packageNameSource != null) {
            list.add(packageNameSource);
        }
        if (settingsSource != null) {
            list.add(settingsSource);
        }

        String id;
        for (IdSource t : list) {
            id = t.readId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return defaultValue;
    }

    /**
     * Empty string returned whenever no id is found; the static nested classes share it.
     */
    private static String defaultValue = "";

    /**
     * Same first-non-empty scan as getAnyId, but it catches Throwable per source, so one failing
     * source does not end the scan.
     */
    private static String firstNonEmpty(List<IdSource> list) {
        String id;
        for (IdSource t : list) {
            try {
                id = t.readId();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Writes only to the package-suffix prefs and the file-write source. It does not synchronize
     * on the manager, so concurrent calls are ordered only by each source's own write lock.
     */
    public final void saveId(String id) {
        if (packageSource != null) {
            packageSource.writeId(id);
        }

        if (fileSource != null) {
            fileSource.writeId(id);
        }
    }

    /**
     * init must have built every source first, because these fields are used without null checks.
     * The final getAnyId reads three of the sources a second time, so a value written between the
     * reads can differ.
     */
    public final void populate(InfoCallback callback) {
        callback.setPackageId(packageSource.readId());
        callback.setFileId(fileSource.readId());
        callback.setSettingsId(settingsSource.readId());
        callback.setListId(listSource.readId());
        callback.setPackageNameId(packageNameSource.readId());
        callback.setStorageId(storageSource.readId());

        callback.setAnyId(getAnyId());
    }

    /**
     * readId reports a missing or unreadable id as empty rather than throwing; writeId stores an
     * id where this source keeps it.
     */
    public interface IdSource {
        String readId();

        void writeId(String id);
    }

    public abstract static class LockedIdSource implements IdSource {
        /**
         * Fair mode, so waiting threads take the lock in arrival order and a steady stream of
         * readers cannot starve a writer.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        public abstract String readRaw();

        public abstract void writeRaw(String value);

        @Override
        public final String readId() {
            try {
                // A reader waits at most 50 ms; if a writer holds the lock longer, the read
                // returns "" instead of blocking. An interrupt while waiting reaches the outer
                // catch and also yields "".
                if (!lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    return defaultValue;
                }
                try {
                    return readRaw();
                } finally {
                    lock.readLock().unlock();
                }
            } catch (Exception e) {
                return defaultValue;
            }
        }

        @Override
        public void writeId(String id) {
            // A null or empty id is dropped before locking, so a blank value never replaces a
            // stored one.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            try {
                // Unlike reads, a write waits for the lock with no timeout.
                lock.writeLock().lock();
                writeRaw(id);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Subclasses supply relative paths. A read returns the contents of the first path, in list
     * order, that exists; a write creates every path that is missing and leaves existing files
     * untouched.
     */
    public abstract static class FileStorageSource extends LockedIdSource {
        @Override
        public String readRaw() {
            String str = defaultValue;
            try {
                // When CodecUtil.isEnabled reports false, the read returns null, which the isEmpty
                // checks upstream treat as no id.
                boolean canStore = CodecUtil.isEnabled(StringDecoder3.decode(new byte[]{-104, -10, -110, -32, -113,
                        -26, -126, -84, -36, -71, -53, -90, -49, -68, -49, -90, -55, -89, -119, -37, -98, -33, -101, -60,
                        -127, -39, -115, -56, -102, -44, -107, -39, -122, -43, -127, -50, -100, -35, -102, -33}, 249));
                if (!canStore) {
                    return null;
                }
                // If the configured blocked set contains this store's key, the read returns the
                // empty default without touching the file system.
                Set<String> blockedSet = VivoAntiFraud.option.getBlockedSet();
                if (blockedSet != null
                        && blockedSet.contains(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 155)))) {
                    return defaultValue;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }
                String dir = getStorageRoot();

                // A read failure on one file is swallowed and the scan moves on to the next path.
                for (String path : paths) {
                    File file = new File(dir + File.separator + path);
                    try {
                        if (file.exists()) {
                            return CodecUtil.readFile(file);
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }

            // Still the empty default here when no listed file exists or an earlier step threw.
            return str;
        }

        @Override
        public final void writeRaw(String data) {
            try {
                boolean canStore = CodecUtil.isEnabled(StringDecoder3.decode(new byte[]{}, 59));
                if (!canStore) {
                    return;
                }
                Set<String> blockedSet = VivoAntiFraud.option.getBlockedSet();
                if (blockedSet != null
                        && blockedSet.contains(StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 69)))) {
                    return;
                }

                List<String> paths = getPaths();

                if (paths == null || paths.size() == 0) {
                    return;
                }

                String dir = getStorageRoot();
                // Existing files are skipped, so once a path holds an id, writeRaw never replaces
                // it; only missing copies are recreated.
                for (String path : paths) {
                    File file = new File(dir + File.separator + path);
                    try {
                        if (file.exists()) {
                            continue;
                        }
                        // Creates the missing parent directories so that the writer can open a
                        // file in a new folder.
                        file.getParentFile().mkdirs();
                        // Written to a temporary file first, then renamed into place.
                        File tmpFile = new File(file.getPath()
                                + StringDecoder.decode(new byte[]{50, 54, 47, 67, 115, 103, 61, 61, 10}, 245));
                        // Empty data raises an IOException that the per-path catch absorbs, so no
                        // empty file is created at any path.
                        if (StringCodec.isEmpty(data)) {
                            throw new IOException(StringDecoder3.decode(new byte[]{-50, -89, -53, -82, -114, -31,
                                    -109, -77, -47, -88, -36, -71, -54, -22, -113, -30, -110, -26, -97}, 168));
                        }

                        FileWriter out = null;
                        try {
                            out = new FileWriter(tmpFile);
                            out.write(data);
                        } catch (Throwable t) {
                            // If opening or writing fails, the writer is closed and the error
                            // rethrown to the per-path catch, so this path is skipped and the loop
                            // continues.
                            if (out != null) {
                                out.close();
                            }
                            throw t;
                        }

                        out.close();
                        // The file is closed before the rename, so a reader that finds the target
                        // name sees contents that have already been flushed.
                        tmpFile.renameTo(file);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Every entry from getPaths is joined onto this absolute root with a separator.
         */
        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();
    }

    public static final class StorageFileIdSource extends FileStorageSource {
        /**
         * Joined with the constructor's suffix to form the file name that each root below
         * receives.
         */
        private static final String filePrefix = StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 89));

        private static final String[] roots = {
                "",
                StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 195)),
                StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 159)),
                StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 11)),
                StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 181))
        };

        private String fileName;
        private List<String> paths;

        public StorageFileIdSource(String suffix) {
            fileName = filePrefix + suffix;
            paths = new ArrayList<>();

            for (String root : roots) {
                // For the empty first root and a file name F, the entry is "/F"; readRaw joins it
                // as root + "/" + "/F", and java.io.File collapses the doubled separator.
                paths.add(String.format("%1$s%2$s%3$s", root, File.separator, fileName));
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public String readRaw() {
            // The stored text is passed together with fileName to SMSDK.xx6, and that result is
            // returned. Empty content returns the default without calling it. writeRaw is
            // inherited, so the file holds whatever writeId receives.
            String raw = super.readRaw();
            if (TextUtils.isEmpty(raw)) {
                return defaultValue;
            }
            return SMSDK.xx6(raw, fileName);
        }
    }

    public static final class FileWriteIdSource extends FileStorageSource {
        private static final String filePrefix = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 99));
        private static final String[] roots = {};

        private String root;
        private List<String> paths;

        public FileWriteIdSource(String root, String suffix) {
            this.root = root;
            String fileName = filePrefix + suffix;
            paths = new ArrayList<>();
            for (int i = 0; i < roots.length; i++) {
                paths.add(roots[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public void writeId(String id) {
            try {
                // Prefixes the id with the root and a separator string, encodes the bytes with
                // CodecUtil.encodeBytes, and hands the result to the locked write. An IOException
                // from encoding drops the write.
                String path = root + StringDecoder3.decode(new byte[]{}, 49) + id;
                String data = CodecUtil.encodeBytes(path.getBytes());
                super.writeId(data);
            } catch (IOException e) {
            }
        }
    }

    /**
     * The prefs file name is CodecUtil.encrypt of the package name plus a suffix, and the same
     * string serves as the key. Without a context the name is null, so reads return null and
     * writes are skipped.
     */
    public static final class PackageNameIdSource extends PrefsStorageSource {
        private static final String suffix = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 167));

        @Override
        public String getPrefsName() {
            Context ctx = AppContextHolder.context;
            if (ctx == null) {
                return null;
            }
            return CodecUtil.encrypt(ctx.getPackageName() + suffix);
        }

        @Override
        public String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public String readRaw() {
            String raw = super.readRaw();
            if (TextUtils.isEmpty(raw)) {
                return defaultValue;
            }
            // The stored value is passed with the prefs name to SMSDK.xx6, and that result is
            // returned.
            return SMSDK.xx6(raw, getPrefsName());
        }
    }

    /**
     * Reads and writes one file directly under the storage root and returns its contents
     * unchanged.
     */
    public static final class ExtraListIdSource extends FileStorageSource {
        private static final String fileName = StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 157));
        private List<String> paths;

        public ExtraListIdSource() {
            paths = new ArrayList<>();
            paths.add(fileName);
        }

        @Override
        public List<String> getPaths() {
            return paths;
        }
    }

    /**
     * Uses a fixed prefs file name and key that do not depend on the package.
     */
    public static final class SettingsIdSource extends PrefsStorageSource {
        @Override
        public String getPrefsName() {
            return StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 114));
        }

        @Override
        public String getPrefsKey() {
            return StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 131));
        }
    }

    public abstract static class PrefsStorageSource extends LockedIdSource {
        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        /**
         * Returns null when the name or key is empty or there is no context, the default when the
         * key is absent, and the default on any exception.
         */
        @Override
        public String readRaw() {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return null;
                }
                return prefs.getString(key, defaultValue);
            } catch (Exception e) {
                return defaultValue;
            }
        }

        @Override
        public final void writeRaw(String data) {
            try {
                String name = getPrefsName();
                String key = getPrefsKey();

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences prefs = getPrefs(name);
                if (prefs == null) {
                    return;
                }

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, data);
                // apply updates the in-memory prefs at once and writes to disk in the background,
                // so a later read in the same process sees the value even before the disk write
                // finishes.
                editor.apply();
            } catch (Exception ignored) {

            }
        }

        private static SharedPreferences getPrefs(String name) {
            Context ctx = AppContextHolder.context;
            if (ctx == null) {
                return null;
            }
            // MODE_PRIVATE keeps the prefs file readable only by this app.
            return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Uses a fixed prefs name and key, like SettingsIdSource.
     */
    public static final class SystemPropIdSource extends PrefsStorageSource {
        private static final String prefsName = StringCodec.decodeString(StringDecoder3.decode(new byte[]{}, 209));
        private static final String prefsKey = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 154));

        @Override
        public String getPrefsName() {
            return prefsName;
        }

        @Override
        public String getPrefsKey() {
            return prefsKey;
        }
    }

    public static final class PackageSuffixIdSource extends PrefsStorageSource {
        /**
         * Both the prefs file name and the key. It is built from the suffix, a separator and the
         * package name passed through CodecUtil.encrypt. It stays null when there is no context or
         * encryption throws, so reads return null and writes are skipped.
         */
        private String value;

        public PackageSuffixIdSource(String suffix) {
            Context ctx = AppContextHolder.context;
            if (ctx == null) {
                return;
            }
            try {
                value = CodecUtil.encrypt(suffix + StringDecoder.decode(new byte[]{}, 173) + ctx.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public String getPrefsName() {
            return value;
        }

        @Override
        public String getPrefsKey() {
            return value;
        }
    }

}
