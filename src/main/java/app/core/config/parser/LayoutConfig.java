/*
 * Parses one JSON object into layout settings: two top-level ints, two optional CloseListener
 * boxes, an optional ConfigEntryList, and a list of AppConfig entries that is also indexed by
 * baseUrl. Every key is decoded at run time. Values are copied through optInt and optString, so
 * absent keys give 0 or -1 defaults instead of failing. Callers read the public fields directly or
 * through the getters.
 */
package app.core.config.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecrypter;
import app.ad.splash.util.decoder.StringUnpacker;
import app.ad.splash.log.Logger;

public class LayoutConfig {

    public String TAG = LayoutConfig.class.getSimpleName();
    public int setListener;
    public int onPageAttached;
    public CloseListener pageState;
    public CloseListener cachedBitmap;
    public ConfigEntryList bindPage;
    public List<AppConfig> configList;
    /**
     * Holds the same objects as configList, keyed by keyOf (baseUrl); a repeated baseUrl keeps the
     * later entry in the map, while both stay in the list.
     */
    public HashMap<String, AppConfig> mappingConfig;

    public LayoutConfig(JSONObject config) {
        // A null config leaves every field at its Java default, so configList and mappingConfig
        // stay null and callers must check for that.
        if (config == null) {
            Logger.debug(TAG, StringUnpacker.decode(new byte[]{}, 109));
            return ;
        }
        try {
            setListener = config.optInt(StringDecrypter.decode(new byte[] { (byte) 174, (byte) 194, (byte) 171, (byte) 200, (byte) 163, (byte) 252, (byte) 145, (byte) 240, (byte) 136 }, 205));
            onPageAttached = config.optInt(StringUnpacker.decode(new byte[]{}, 62));
            // read but not kept
            config.optInt(StringDecrypter.decode(new byte[]{}, 83));
            config.optInt(StringUnpacker.decode(new byte[]{}, 54));
            if (config.optJSONObject(StringDecrypter.decode(new byte[]{}, 97)) != null) {
                // CloseListener is an inner class, so each instance is tied to this LayoutConfig.
                pageState = new CloseListener(config.optJSONObject(StringUnpacker.decode(new byte[]{}, 224)));
            }
            if (config.optJSONObject(StringDecrypter.decode(new byte[]{}, 235)) != null) {
                cachedBitmap = new CloseListener(config.optJSONObject(StringDecrypter.decode(new byte[]{}, 211)));
            }
            if (config.optJSONArray(StringUnpacker.decode(new byte[]{}, 76)) != null) {
                bindPage = new ConfigEntryList(config.optJSONArray(StringDecrypter.decode(new byte[]{}, 11)));
            }
            JSONArray arrays = config.optJSONArray(StringUnpacker.decode(new byte[]{}, 240));
            // The list and map are created even when the array is absent or empty, once parsing
            // gets this far.
            configList = new ArrayList<AppConfig>();
            mappingConfig = new HashMap<String, AppConfig>();
            if (arrays != null && arrays.length() > 0) {
                for (int i = 0; i < arrays.length(); i++) {
                    // getJSONObject throws if an element is not an object; the catch below then
                    // ends the loop, and the entries added before it are kept.
                    JSONObject object = arrays.getJSONObject(i);
                    AppConfig config2 = new AppConfig(object);
                    mappingConfig.put(AppConfig.keyOf(config2), config2);
                    configList.add(config2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CloseListener getPageState() {
        return pageState;
    }

    public int getSetListener() {
        return setListener;
    }

    public ConfigEntryList getBindPage() {
        return bindPage;
    }

    public CloseListener getCachedBitmap() {
        return cachedBitmap;
    }

    public int getOnPageAttached() {
        return onPageAttached;
    }

    public class CloseListener {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int radius;
        public int gravity;
        public int margin;

        /**
         * left, gravity and margin default to 0 when absent, while top, right, bottom and radius
         * default to -1, so -1 marks a missing value in those four.
         */
        public CloseListener(JSONObject jsonObject) {
            left = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 87));
            top = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 131), -1);
            right = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 129), -1);
            bottom = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 59), -1);
            radius = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 45), -1);
            gravity = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 67));
            margin = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 113));
        }
    }

    public class AppConfig {
        public String baseUrl;
        public int version;
        public int priority;
        public int width;
        public int height;
        public int duration;
        public int delay;
        public int offset;
        public int callback;
        public int animator;
        public int scale;
        public int onItemClick;
        public int alpha;

        public static String keyOf(AppConfig config) {
            return config.baseUrl;
        }

        /**
         * version, onItemClick and alpha default to 0 when absent; every other int here defaults
         * to -1.
         */
        public AppConfig(JSONObject jsonObject) {
            baseUrl = jsonObject.optString(StringDecrypter.decode(new byte[]{}, 60));
            version = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 203));
            priority = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 53), -1);
            width = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 207), -1);
            height = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 16), -1);
            duration = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 94), -1);
            delay = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 65), -1);
            offset = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 0), -1);
            callback = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 181), -1);
            animator = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 172), -1);
            scale = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 46), -1);
            onItemClick = jsonObject.optInt(StringUnpacker.decode(new byte[]{}, 164));
            alpha = jsonObject.optInt(StringDecrypter.decode(new byte[]{}, 196));
        }
    }

    public class ConfigEntryList {
        public List<ConfigEntryHolder> list = new ArrayList<ConfigEntryHolder>();
        /**
         * Keyed by each holder's key; a duplicate key keeps the later holder, while list keeps
         * both in array order.
         */
        public HashMap<String, ConfigEntryHolder> mappingMapping = new HashMap<String, ConfigEntryHolder>();

        /**
         * A bad element stops the loop, and the holders read before it stay in list and
         * mappingMapping.
         */
        public ConfigEntryList(JSONArray jsonArray) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ConfigEntryHolder holder = new ConfigEntryHolder(jsonObject);
                    list.add(holder);
                    mappingMapping.put(holder.key, holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ConfigEntryHolder {
        public String key;
        public AppConfig config;

        /**
         * The key and the AppConfig fields are read from the same JSON object.
         */
        public ConfigEntryHolder(JSONObject jSONObject) {
            key = jSONObject.optString(StringDecrypter.decode(new byte[]{}, 236));
            config = new AppConfig(jSONObject);
        }
    }

}
