/* Stand-in for the channel ad SDK's splash ad: no ad is fetched; the load hands a plain view (StandInAdView) to the listener. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final AdParams params;
    private UnifiedVivoSplashAdListener listener;

    public UnifiedVivoSplashAd(Activity activity, AdParams params, UnifiedVivoSplashAdListener listener) {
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
