/* Stand-in for the channel ad SDK's native (self-render) ad: no ad is fetched; a load answers with one empty NativeResponse, or no ad. */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAdView.onMainThread(() -> {
            VivoAdError error = StandInAdView.loadError(activity, params.getPositionId());
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
            } else {
                listener.onADLoaded(Collections.singletonList(new NativeResponse(listener)));
            }
        });
    }
}
