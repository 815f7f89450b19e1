/*
 * Stand-in for the channel ad SDK's interstitial ad: no ad is fetched; showAd shows the SDK's dialog-style ad
 * (InterstitialAdDialog on the BaseAdDialog shell) over the Activity. The shell calls no AdViewCallback method, so
 * its events are taken where it gives them: the show from its position callback, the click from its ad content
 * view, the close from its dismiss (close button or info corner).
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.dialog.AdDialogInfo;
import com.vivo.ad.dialog.BaseAdDialog;
import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.view.AdViewCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;

import org.json.JSONObject;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private InterstitialAdDialog dialog;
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
        Events events = new Events();
        dialog = new InterstitialAdDialog(activity, new AdItem(new JSONObject()), new AdScoreInfo(new JSONObject()),
                new AdDialogInfo(), params.getPositionId(), events, null, 0);
        dialog.setPositionListener(events);
        dialog.adContentView.setOnClickListener(events);
        dialog.setOnDismissListener(events);
        dialog.show();
    }

    /** Takes the dialog down without a close event (the caller reports its own). */
    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The dialog's events, handed on to the listener. */
    private final class Events implements AdViewCallback, BaseAdDialog.PositionListener, View.OnClickListener,
            DialogInterface.OnDismissListener {
        @Override
        public void onPositionChanged(DialogInterface shown, int left, int top, int right, int bottom) {
            listener.onAdShow();
        }

        @Override
        public void onClick(View view) {
            listener.onAdClick();
        }

        @Override
        public void onDismiss(DialogInterface dismissed) {
            dialog = null;
            listener.onAdClose();
        }
    }
}
