/* Stand-in for the channel ad SDK's native express (message) ad: no ad is fetched; the load hands a plain view (StandInAdView) to the listener. */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAdView.onMainThread(() -> {
            if (listener == null) {
                return;
            }
            VivoAdError error = StandInAdView.loadError(activity, params.getPositionId());
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            listener.onAdReady(new StandInAdView(activity, () -> listener.onAdShow(), () -> listener.onAdClick(),
                    () -> listener.onAdClose()));
        });
    }

    public void destroy() {
        listener = null;
    }
}
