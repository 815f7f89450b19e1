/*
 * Chooses an ad's display color from a JSON array of color maps held in GDTADManager's settings,
 * builds a DpaFloatingZone from an ad's JSON, and checks whether an ad info already carries a
 * usable floating zone. getConfiguredColor starts from a fixed default color and lets any matching
 * entry override it. parseFloatingZone requires a title and content before it reads the optional
 * labels, subtitle, detail and button text, and hasFloatingZoneInfo applies the same
 * title-and-content test to a zone that is already built.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AdViewUtils {
    public static int getConfiguredColor(BaseAdInfo aDRequest) {
        // This default is returned when the ad info is null, when no settings entry has the key,
        // or when parsing fails before any match.
        int parseColor = Color.parseColor(StringDecoder.timer(new byte[0], 230));
        if (aDRequest != null) {
            String string = GDTADManager.getInstance().getSM().getString(StringDecoder.timer(new byte[0], 233));
            Logger.log(StringDecoder3.timer(new byte[0], 3), StringDecoder3.timer(new byte[0], 17) + string);
            // An empty or missing setting falls back to a built-in JSON string, so the array parse
            // below still runs.
            if (TextUtils.isEmpty(string)) {
                string = StringDecoder3.timer(new byte[0], 213);
            }
            // Product type 25 uses one fixed key, and every other type uses the key that the ad
            // info supplies.
            String str = aDRequest.getProductType() != 25 ? aDRequest.getColorConfigKey() : StringDecoder3.timer(new byte[0], 227);
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                // Every element is scanned and later matches overwrite earlier ones, so for
                // [{k:a},{k:b}] the result is b. A bad color string or a non-object element
                // throws, which ends the loop and keeps whatever color was already set.
                for (int i = 0; i < length; i++) {
                    String optString = jSONArray.getJSONObject(i).optString(str);
                    if (!TextUtils.isEmpty(optString)) {
                        parseColor = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    public static DpaFloatingZone parseFloatingZone(JSONObject jSONObject) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = jSONObject.optString(StringDecoder3.timer(new byte[0], 14));
        dpaFloatingZone.content = jSONObject.optString(StringDecoder3.timer(new byte[0], 78));
        String str = dpaFloatingZone.title;
        // Title and content are both required, and if either is missing the whole zone is rejected
        // with null, matching the test in hasFloatingZoneInfo.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(dpaFloatingZone.content)) {
            return null;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder3.timer(new byte[0], 83));
        // labels stays unset when the array is absent or empty; otherwise it gets one slot per
        // array element, filled by optString.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            dpaFloatingZone.labels = new String[optJSONArray.length()];
            for (int i = 0; i < optJSONArray.length(); i++) {
                String[] strArr = dpaFloatingZone.labels;
                strArr[i] = optJSONArray.optString(i);
            }
        }
        dpaFloatingZone.subtitle = jSONObject.optString(StringDecoder.timer(new byte[0], 108));
        dpaFloatingZone.detail = jSONObject.optString(StringDecoder3.timer(new byte[0], 194));
        dpaFloatingZone.buttonText = jSONObject.optString(StringDecoder.timer(new byte[0], 139));
        // A missing button text is filled with one of two defaults, depending on whether
        // AppInfoParser treats the JSON as an app ad.
        if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
            dpaFloatingZone.buttonText = AppInfoParser.isAppAd(jSONObject) ? StringDecoder3.timer(new byte[0], 192) : StringDecoder.timer(new byte[0], 186);
        }
        Logger.log(StringDecoder.timer(new byte[0], 200), StringDecoder3.timer(new byte[0], 146) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    /**
     * Returns false for a null ad info or zone, and true only when both title and content are
     * non-empty.
     */
    public static boolean hasFloatingZoneInfo(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().content);
    }
}
