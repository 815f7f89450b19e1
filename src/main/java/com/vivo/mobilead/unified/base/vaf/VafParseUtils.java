/*
 * Helpers for ad template views: parse a bracketed four-value rectangle string into a RectModel,
 * convert a value through the view manager's rp2px, read one field from a view's JSON action
 * parameter, and size express templates. parseRect calls toPx for values with one suffix, treats
 * values with another suffix as raw numbers, and converts bare values with dp2px. getWidthRatio
 * takes the template width from getExpressSize, clamps the requested width to fit both the screen
 * and that width, and returns the requested width divided by the screen width.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.RectModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.DeviceUtil;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 虚拟视图解析辅助类
 *
 */
public final class VafParseUtils {

    public static RectModel parseRect(VafContext vafContext, String rectString) {
        if (rectString == null) {
            return null;
        }
        String content = rectString.trim();
        // Both delimiters are checked on the trimmed text, so whitespace outside them is allowed.
        if (!content.startsWith(StringDecoder.timer(new byte[] {}, 157)) || !content.endsWith(StringDecoder.timer(new byte[] {}, 173))) {
            VVLog.e(StringDecoder.timer(new byte[] {}, 49), StringDecoder.timer(new byte[] {}, 126));
            return null;
        }
        // Remove the bounds characters prior to parsing.
        content = content.substring(1, content.length() - 1);
        String[] split = content.split(StringDecoder.timer(new byte[] {}, 152));
        // Exactly four parts are required, in left, top, right, bottom order, matching the setters
        // below.
        if (split.length != 4) {
            // The logged message includes how many parts were actually found.
            String msg = StringDecoder.timer(new byte[] {}, 141) + split.length;
            VVLog.e(StringDecoder3.INSTANCE(new byte[] {}, 124), msg);
            return null;
        }
        int count = split.length;
        float[] value = new float[count];

        int index = 0;

        try {
            for (; index < count; index++) {
                if (split[index].endsWith(StringDecoder.timer(new byte[] {}, 144))) {
                    // Stripping the suffix by its decoded length leaves only the number, which is
                    // stored with no unit conversion.
                    value[index] = Float.parseFloat(split[index].substring(0, split[index].length() - StringDecoder.timer(new byte[] {}, 144).length()));
                } else if(split[index].endsWith(StringDecoder.timer(new byte[] {}, 67))) {
                    // The float is widened to double for toPx, and the int result drops any
                    // fraction.
                    value [index] = toPx(vafContext, Float.parseFloat(split[index].substring(0, split[index].length() - StringDecoder.timer(new byte[] {}, 67).length())));
                } else {
                    // A part with neither suffix is taken as a dp value.
                    value[index] = Utils.dp2px(Float.parseFloat(split[index]));
                }
            }
        } catch (Exception e) {
        }

        // A parse failure stops the loop early, leaving index below count
        if (index != count) {
            return null;
        }

        RectModel rect = new RectModel();
        rect.setLeft(value[0]);
        rect.setTop(value[1]);
        rect.setRight(value[2]);
        rect.setBottom(value[3]);
        return rect;
    }

    public static int toPx(VafContext context, double value) {
        if (context == null) {
            // Without a context, the value is truncated toward zero, so 12.7 becomes 12.
            return (int) value;
        }
        ViewManager manager = context.getViewManager();
        // Falls back to the same truncation when the context has no view manager.
        return manager != null ? manager.rp2px(value) : (int) value;
    }

    /**
     * 获取viewBase的actionparam中的字段
     */
    public static String getActionString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionString = viewBase.getActionParam();
        // Both the Android check and the library's own check must pass before JSON parsing is
        // tried.
        if (TextUtils.isEmpty(actionString) || com.vivo.advv.TextUtils.isEmpty(actionString)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(actionString);
            // Action text that is not valid JSON throws here, and the method returns an empty
            // string, the same as for a missing param.
            return JsonParserUtil.getString(StringDecoder3.INSTANCE(new byte[] {}, 124), json);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 根据样式获取尺寸
     *
     * @param style
     * @return [0] 宽度 [1]高度
     */
    public static int[] getExpressSize(int style) {
        // Styles outside 1 to 7 keep this default. Each call creates new arrays, so callers may
        // change the result.
        int[] size = {240, 210};
        switch (style) {
            case 1:
                // 173/240 is about 0.72.
                size = new int[]{240, 173}; // 1:0.7
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
                size = new int[]{240, 100}; // 1:0.41
                break;
            case 4:
                size = new int[]{240, 100}; // 360 * 150
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
        }
        return size;
    }


    /**
     * 计算模板宽度与屏幕宽度比
     */
    public static float getWidthRatio(AdParams adParams, Context context, int style) {
        if (adParams == null || context == null) {
            return 1;
        }
        int screenWidth = DeviceUtil.getScreenWidth(context);
        screenWidth = ScreenUtil.adjustWidth(context, screenWidth);
        // A zero width would make the division below meaningless, so 1 is returned instead.
        if (screenWidth == 0) {
            return 1;
        }
        int[] size = getExpressSize(style);
        int nativeExpressWidth = 0;
        if (adParams != null) {
            nativeExpressWidth = adParams.getNativeExpressWidth();
        }
        // -1 means no width was requested; 360 is used in its place.
        if (nativeExpressWidth == -1) {
            nativeExpressWidth = 360; // 默认 360
        }
        // The screen cap is applied first, so a screen narrower than size[0] can still force the
        // width up. For a screen of 200 and a request of 100, the width becomes 240 and the ratio
        // 1.2.
        if (nativeExpressWidth > screenWidth) {
            nativeExpressWidth = screenWidth;
        } else if (nativeExpressWidth < size[0]) {
            nativeExpressWidth = size[0];
        }
        // For example, a screen of 1080 and a request of -1 give 360/1080 ≈ 0.333. A request of
        // 2000 is capped to give 1.0.
        float ratio = nativeExpressWidth * 1.0f / screenWidth;
        return ratio;
    }
}
