/* Stand-in for the channel ad SDK's floating-icon ad: no ad is fetched; showAd puts a plain view (StandInAdView) at (left, top). */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private StandInAdView view;
    private boolean ready;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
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

    public void showAd(Activity host, int left, int top) {
        if (!ready || host == null) {
            listener.onAdFailed(new VivoAdError(402003, "not ready"));
            return;
        }
        view = new StandInAdView(host, listener::onAdShow, listener::onAdClick, listener::onAdClose);
        view.showOver(host, left, top, 120, 120);
    }

    public void destroy() {
        StandInAdView.removeFromParent(view);
        view = null;
        ready = false;
    }
}
