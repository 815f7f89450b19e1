/* Stand-in for the channel ad SDK's interstitial ad: no ad is fetched; showAd covers the Activity with a plain view (StandInAdView). */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private StandInAdView view;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAdView.onMainThread(() -> {
            VivoAdError error = StandInAdView.loadError(activity, params.getPositionId());
            ready = error == null;
            if (ready) {
                listener.onAdReady();
            } else {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd() {
        if (!ready) {
            listener.onAdFailed(new VivoAdError(402003, "not ready"));
            return;
        }
        ready = false;
        view = new StandInAdView(activity, listener::onAdShow, listener::onAdClick, () -> {
            destroy();
            listener.onAdClose();
        });
        view.showOver(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void destroy() {
        StandInAdView.removeFromParent(view);
        view = null;
    }
}
