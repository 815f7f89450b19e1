/* Stand-in for the channel ad SDK's rewarded-video ad: no ad or video is fetched; showAd covers the Activity with a plain view (StandInAdView), whose close counts as a watched video (reward, then close). */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private StandInAdView view;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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

    public void showAd(Activity host) {
        if (!ready || host == null) {
            listener.onAdFailed(new VivoAdError(402003, "not ready"));
            return;
        }
        ready = false;
        view = new StandInAdView(host, listener::onAdShow, listener::onAdClick, () -> {
            destroy();
            listener.onRewardVerify();
            listener.onAdClose();
        });
        view.showOver(host, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void destroy() {
        StandInAdView.removeFromParent(view);
        view = null;
    }
}
