/* Stand-in for the channel ad SDK's internal click handling: a click opens the ad (AdJumpUtil) and tells the callback. */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdClickUtils {
    public interface AdClickCallback {
        boolean onJumpResult(AdItem adItem, boolean jumped);

        void onJumpComplete(AdItem adItem);
    }

    public static int click(Context context, AdItem adItem, boolean autoDL, boolean videoLanding, int scene, int jumpType,
                            String source, String requestId, BackUrlInfo backUrlInfo, int renderType, int adSource) {
        return AdJumpUtil.open(context, adItem) ? 1 : 0;
    }

    /** Returns 1 when the ad opened, else 0; the callback hears the result and, unless it took over, the end. */
    public static int clickWithCallback(Context context, AdItem adItem, boolean autoDL, boolean videoLanding, int scene,
                                        int jumpType, String source, String requestId, BackUrlInfo backUrlInfo,
                                        int renderType, int adSource, AdClickCallback callback) {
        boolean jumped = AdJumpUtil.open(context, adItem);
        if (callback != null && !callback.onJumpResult(adItem, jumped) && jumped) {
            callback.onJumpComplete(adItem);
        }
        return jumped ? 1 : 0;
    }
}
