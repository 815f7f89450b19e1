/*
 * Reads typed values out of a JSONObject, returning the caller's default instead of throwing when
 * a key is missing or its value won't convert.
 */
package app.ad.splash.util.common;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogFactory {

    public static int getInt(JSONObject object, String key, int defValue) {
        if (object.has(key)) {
            try {
                return object.getInt(key);
            } catch (JSONException e) {
                // Conversion failures are only logged here, so control falls through to defValue.
                e.printStackTrace();
            }
        }
        return defValue;
    }

    public static String getString(JSONObject object, String key, String defValue) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }
}
