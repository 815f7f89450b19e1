/*
 * Loads a splash ad per slot and opens it on the full-screen ad page in a chosen Activity as soon
 * as it is ready. SplashLoad is both the SDK listener and the page's close action, so both ways of
 * closing reach its run method. A one-time flag in run makes the slot hear the close once.
 * splashAds holds each ad from the start of its load until failure or close.
 */
package ads.sdk.vivo.base;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import adsdk.mediation.ad.core.AdItem;
import ads.sdk.base.core.AdCallback;
import ads.sdk.base.core.AdManager;

/**
 * The channel splash agent: loads a splash ad for an ad id and shows it on the full-screen ad page; the ad's
 * events go to the slot. The ad closes once, by its own close or by the page's.
 */
public class SplashAgent {
    /**
     * Splash ads by slot id, removed on load failure or by clearTimeOutAd.
     */
    private final SparseArray<UnifiedVivoSplashAd> splashAds = new SparseArray<>();

    /**
     * adId is the position requested from the SDK and is separate from the slot's own id. The
     * Activity comes from the callback when one is given, else from the holder, so callers that
     * pass null get the holder's current Activity.
     */
    public void loadSplash(String adId, final AdItem item, AdCallback callback) {
        final Activity activity = callback != null ? callback.getActivity() : AdManager.getManager().getActivity();
        // A fresh listener per load keeps the slot and the Activity that the page is later opened
        // in.
        SplashLoad load = new SplashLoad(item, activity);
        UnifiedVivoSplashAd ad = new UnifiedVivoSplashAd(activity, new AdParams.Builder(adId).build(), load);
        splashAds.put(item.getId(), ad);
        ad.loadAd();
    }

    public void clearTimeOutAd(AdItem item) {
        UnifiedVivoSplashAd ad = splashAds.get(item.getId());
        if (ad != null) {
            ad.destroy();
            splashAds.remove(item.getId());
        }
    }

    /** The channel splash keeps no state to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    private final class SplashLoad implements UnifiedVivoSplashAdListener, Runnable {
        private final AdItem item;
        private final Activity activity;
        /**
         * Set by the first close; later closes from either path then do nothing.
         */
        private boolean closed;

        SplashLoad(AdItem item, Activity activity) {
            this.item = item;
            this.activity = activity;
        }

        @Override
        public void onAdReady(View view) {
            item.notifyLoaded();
            // Passing this listener as the page's close action routes the page's own close into
            // run.
            lib.ads.mediation.manager.AdManager.getManager().open(activity,
                    new lib.ads.mediation.model.AdItem(view, this));
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // Dropping the entry makes a later clearTimeOutAd for this slot do nothing.
            splashAds.remove(item.getId());
            item.onLoadFailed(error.getCode() + "", error.getMsg());
        }

        @Override
        public void onAdShow() {
            item.onAdShow();
            item.reportShow();
        }

        @Override
        public void onAdClick() {
            item.onAdClick();
        }

        @Override
        public void onAdClose() {
            run();
        }

        /** Closes the ad once. */
        @Override
        public void run() {
            if (!closed) {
                closed = true;
                // The ad is destroyed and removed before the slot is notified, so the slot's close
                // handling already sees the ad gone.
                clearTimeOutAd(item);
                item.onAdClose();
            }
        }
    }
}
