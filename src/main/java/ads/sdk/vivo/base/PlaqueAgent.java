/*
 * Loads one interstitial per slot id, shows it on request and passes the SDK's callbacks on to the
 * slot. loadPlaque stores the ad in plaqueAds before starting the load. openPlaque needs that
 * entry to show anything. The SDK's failure and close callbacks remove the entry, and so do
 * closeAD and clearTimeOutAd.
 */
package ads.sdk.vivo.base;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import adsdk.mediation.ad.core.AdItem;
import ads.sdk.base.core.AdCallback;
import ads.sdk.base.core.AdManager;

/**
 * The channel interstitial ("plaque") agent: loads an interstitial for the slot's position in the Activity in
 * front, shows it when opened, and closes it; the ad's events go to the slot.
 */
public class PlaqueAgent {
    /**
     * Interstitials by slot id, kept from the start of a load until failure, close or clear; open
     * and close check for an entry here.
     */
    private final SparseArray<UnifiedVivoInterstitialAd> plaqueAds = new SparseArray<>();

    /**
     * Uses the holder's current Activity, not one from a caller. Storing under the slot id
     * replaces any earlier ad for that id.
     */
    public void loadPlaque(final AdItem item) {
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AdManager.getManager().getActivity(),
                new AdParams.Builder(item.getPositionId()).build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                item.notifyLoaded();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // Removing the entry on failure makes a later openPlaque report the slot as not
                // loaded.
                plaqueAds.remove(item.getId());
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
                // The entry is removed before the slot is notified, so a closeAD after the SDK's
                // own close finds nothing and reports no second close.
                plaqueAds.remove(item.getId());
                item.onAdClose();
            }
        });
        plaqueAds.put(item.getId(), ad);
        ad.loadAd();
    }

    /**
     * The callback is not used. An entry exists from the start of loading, not only once the SDK
     * reports ready.
     */
    public void openPlaque(AdItem item, AdCallback callback) {
        UnifiedVivoInterstitialAd ad = plaqueAds.get(item.getId());
        if (ad == null) {
            item.onShowFailed("", "not loaded");
            return;
        }
        ad.showAd();
    }

    /**
     * Destroys and notifies only while an ad is stored, so closing a slot that already closed or
     * failed does nothing.
     */
    public void closeAD(AdItem item) {
        UnifiedVivoInterstitialAd ad = plaqueAds.get(item.getId());
        if (ad != null) {
            clearTimeOutAd(item);
            item.onAdClose();
        }
    }

    public void clearTimeOutAd(AdItem item) {
        UnifiedVivoInterstitialAd ad = plaqueAds.get(item.getId());
        if (ad != null) {
            ad.destroy();
            plaqueAds.remove(item.getId());
        }
    }
}
