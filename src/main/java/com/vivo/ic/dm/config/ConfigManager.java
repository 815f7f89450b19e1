/*
 * Resolves string settings for a package by asking two sources in turn: a SharedPreferences-backed
 * source and a JSON file under a fixed path named after the package. `getConfigForPackage` builds
 * and caches the source list per package, and `findValue` returns the first non-empty value it
 * finds. The preferences source first imports a JSON file from a fixed directory into
 * SharedPreferences, but only when the CRC32 embedded in the file name matches the file's bytes.
 * `init` must run before any lookup, because every source reads through the stored application
 * context.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ConfigManager {

    /**
     * Lazily created by `getInstance` with double-checked locking on the class object.
     */
    private static ConfigManager instance;
    private Context context;

    private static final String emptyKey = null;
    private static final String logTag = StringDecoder.timer(new byte[]{}, 63);

    private static final String configDirName = StringDecoder.timer(new byte[]{}, 129);
    private static final String configFileName = StringDecoder.timer(new byte[]{}, 34);
    private static final String filePrefix = StringDecoder3.INSTANCE(new byte[]{}, 124);
    private static final String fileSuffix = StringDecoder3.INSTANCE(new byte[]{}, 107);
    private static final String keyPrefix = StringDecoder.timer(new byte[]{}, 116);
    private static final String crcKeyPrefix = StringDecoder3.INSTANCE(new byte[]{}, 134);
    private static final String fileExtension = StringDecoder3.INSTANCE(new byte[]{}, 157);


    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context is logged and ignored, leaving lookups returning their defaults until a later
     * `init` succeeds; the application context is kept so no shorter-lived context is retained.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(ConfigManager.logTag, StringDecoder.timer(new byte[]{}, 189));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Passes a fixed package string; `getConfigForPackage` substitutes the app's own package name
     * only when the package argument is null.
     */
    public String getConfig(String key, String defaultValue) {
        return getConfigForPackage(key, defaultValue, StringDecoder.timer(new byte[]{}, 22));
    }

    /**
     * Created on first lookup and never cleared, so each package's sources and their loaded state
     * live as long as this singleton.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    /**
     * Synchronized because the per-package map and the sources' lazy loading are not thread-safe
     * on their own. Returns `defaultValue` when there is no context, the key is empty, or no
     * source has a non-empty value.
     */
    public synchronized String getConfigForPackage(String key, String defaultValue, String pkg) {
        if (context == null) {
            Log.e(logTag, StringDecoder3.INSTANCE(new byte[]{}, 162));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(logTag, StringDecoder.timer(new byte[]{}, 237));
            return defaultValue;
        }
        if (null == pkg) {
            pkg = context.getPackageName();
        }
        if (null == sourcesByPackage) {
            sourcesByPackage = new HashMap<String, List<ConfigSource>>();
        }
        Log.d(logTag, StringDecoder3.INSTANCE(new byte[]{}, 240) + sourcesByPackage.size());

        List<ConfigSource> srcList = sourcesByPackage.get(pkg);

        // The order added here is the lookup order: the preferences source is asked before the
        // file source.
        if (null == srcList) {
            srcList = new ArrayList<ConfigSource>();
            srcList.add(new PrefsConfigSource(pkg));
            srcList.add(new FileConfigSource(pkg));
            sourcesByPackage.put(pkg, srcList);
        }
        String v = findValue(key, srcList);
        if (TextUtils.isEmpty(v) || "".equals(v)) {
            return defaultValue;
        }
        return v;
    }

    /**
     * For each source, `isAvailable` is called before `getValue`; the preferences source depends
     * on this, since its `isAvailable` performs the import. Empty results are treated as missing,
     * and the next source is tried.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String result = null;
        for (ConfigSource src : sources) {
            if (!src.isAvailable()) continue;
            result = src.getValue(key);
            if (TextUtils.isEmpty(result)) continue;
            break;
        }
        // Normalizes a null result to "", which the caller then maps to its default.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }

    public static interface ConfigSource {
        boolean isAvailable();
        String getValue(String key);
    }

    /**
     * Inner, non-static class, so subclasses reach the manager's context, `readFile` and
     * `parseConfig` through `ConfigManager.this`.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;
        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Set before any work in `syncPrefs`, so an import that fails is not retried for the life
         * of this source.
         */
        private boolean loaded = false;
        /**
         * Snapshot of all preference entries, taken on the first `getValue` and never refreshed
         * afterwards.
         */
        private Map<String, ?> cache;
        public PrefsConfigSource(String packageName) {
            super(packageName);
        }
        private void syncPrefs() {
            if (loaded) return;
            loaded = true;

            // find src
            File srcDir = new File(StringDecoder.timer(new byte[]{}, 47));
            File config = null;
            if (srcDir.exists()) {
                // Picks files whose path ends with the package name. The first match is used, and
                // `listFiles` gives no ordering guarantee.
                File[] files = srcDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) return false;
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path)
                                && path.endsWith(packageName);
                    }
                });

                if (files != null && files.length > 0) {
                    config = files[0];
                }
            }
            if (config == null || !config.exists()) return;

            String fileName = config.getName();
            // The file name is expected to be a checksum prefix followed by the package name. For
            // example, "ABCcom.x" with package "com.x" gives `splitPos` 3 and prefix "ABC". A
            // position of 0, meaning no prefix, stops the import.
            int splitPos = fileName.lastIndexOf(packageName);
            if (splitPos <= 0) return;

            try {
                SharedPreferences prefs = ConfigManager.this.context.getSharedPreferences(StringDecoder.timer(new byte[]{}, 48), Context.MODE_PRIVATE);
                String crcInPrefs = fileName.substring(0, splitPos);

                // A stored marker equal to this prefix means the same file was already imported,
                // so it is skipped.
                if (prefs.getString(StringDecoder3.INSTANCE(new byte[]{}, 208) + packageName, "").equals(crcInPrefs)) {
					Log.i(ConfigManager.logTag, StringDecoder3.INSTANCE(new byte[]{}, 198));
                	return;
                }

                byte[] data = ConfigManager.this.readFile(config);
                if (data == null) {
                    Log.e(ConfigManager.logTag, StringDecoder.timer(new byte[]{}, 20));
                    return;
                }
                CRC32 crc32 = new CRC32();
                crc32.update(data);
                // The file is rejected unless the CRC32 of its bytes, formatted this way, equals
                // the prefix taken from its name.
                String crcCurrent = String.format(StringDecoder.timer(new byte[]{}, 40), crc32.getValue());

                if (!crcInPrefs.equals(crcCurrent)) {
                    Log.e(ConfigManager.logTag, StringDecoder.timer(new byte[]{}, 87));
                    return;
                }

                Map<String, String> prefsMap = ConfigManager.this.parseConfig(data);
                if (prefsMap != null && prefsMap.size() > 0) {
                    SharedPreferences.Editor editMap = prefs.edit();
                    // Records the imported checksum under a package-specific key, so the same file
                    // name is skipped on later syncs.
                    editMap.putString(StringDecoder.timer(new byte[]{}, 184) + packageName, crcCurrent);

                    for (Map.Entry<String, String> e : prefsMap.entrySet()) {
                        editMap.putString(e.getKey(), e.getValue());
                    }
                    // `commit` writes synchronously and reports failure. Parsed entries are stored
                    // as plain string preferences alongside the marker key.
                    boolean suc = editMap.commit();
                    if (!suc) {
                        Log.e(ConfigManager.logTag, StringDecoder.timer(new byte[]{}, 198));
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e(ConfigManager.logTag, StringDecoder3.INSTANCE(new byte[]{}, 202), e);
                return;
            }
        }

        /**
         * Always reports available; it is called only for the side effect of importing once.
         */
        public boolean isAvailable() {
            syncPrefs();
            return true;
        }

        public String getValue(String key) {
            SharedPreferences prefs = ConfigManager.this.context.getSharedPreferences(StringDecoder.timer(new byte[]{}, 109), Context.MODE_PRIVATE);

            if (cache == null) {
            	cache = prefs.getAll();
            }
            Object value = cache.get(key);
            if (value == null) {
            	return "";
            }
            // Non-string preference values are treated as absent.
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    public class FileConfigSource extends BaseConfigSource implements ConfigSource {

        /**
         * Null until the first `getValue`. It is then a map, empty if the file could not be read
         * or parsed.
         */
        private Map<String, String> entries;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFile() {
            // The map is assigned before reading, so a failed read or parse is not retried. It
            // also makes `isAvailable` true from then on.
            if (entries != null) return;

            entries = new HashMap<>();
            File configFile = new File(StringDecoder3.INSTANCE(new byte[]{}, 138) + packageName);
            byte[] data = readFile(configFile);
            if (data == null) {
                Log.e(ConfigManager.getLogTag(), StringDecoder.timer(new byte[]{}, 109));
                return;
            }

            try {
                Map<String, String> prefsMap = parseConfig(data);
                if (prefsMap != null) {
                    entries.putAll(prefsMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            // Before loading, availability depends on the file existing. After loading, the source
            // stays available even if the file is later removed.
            boolean exists = (entries != null || new File(StringDecoder3.INSTANCE(new byte[]{}, 99) + packageName).exists());

            return exists;
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String value = entries.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }

            return value;
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any exception, such as a missing file, is logged
     * and yields null; both streams are closed either way.
     */
    private byte[] readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            baos = new ByteArrayOutputStream(1024);
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            return data;
        } catch (Exception e) {
            Log.e(logTag, StringDecoder3.INSTANCE(new byte[]{}, 54), e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Expects a JSON object holding an array of objects, each with a key field and a value field.
     * It returns null when the top-level field is absent. A missing field in an element throws
     * `JSONException` to the caller.
     */
    private Map<String, String> parseConfig(byte[] data) throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(new String(data, StringDecoder.timer(new byte[]{}, 158)).trim());
        if (!json.has(StringDecoder3.INSTANCE(new byte[]{}, 64))) {
            return null;
        }
        JSONArray configs = json.getJSONArray(StringDecoder.timer(new byte[]{}, 155));
        Map<String, String> prefsMap = new HashMap<>();
        for (int i = 0; i < configs.length(); ++i) {
            JSONObject config = configs.getJSONObject(i);
            String key = config.getString(StringDecoder.timer(new byte[]{}, 108));
            String value = config.getString(StringDecoder.timer(new byte[]{}, 233));
            // Pairs whose key or value is empty are dropped, and a repeated key keeps the later
            // value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                prefsMap.put(key, value);
            }
        }
        return prefsMap;
    }
}
