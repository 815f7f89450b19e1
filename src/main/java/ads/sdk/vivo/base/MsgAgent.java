/*
 * Loads native-express ads per slot and shows a ready ad's view on the shared full-screen ad page.
 * loadMsg creates the ad and stores it by slot id in msgAds. The MsgLoad listener stores the view
 * in msgViews under the same id once the ad is ready, and shows it at once when the slot carries a
 * particular extra. openSplash needs that stored view, so it works only after the ready callback.
 * The ad's own close and the page's close both run through close, which acts only while the ad is
 * still in msgAds.
 */
package ads.sdk.vivo.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAdListener;

import adsdk.mediation.ad.core.AdItem;
import ads.sdk.base.core.AdCallback;
import ads.sdk.base.core.AdManager;
import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.StringCodec;
import sdk.ads.core.common.view.ViewUtils;

/**
 * The channel native-express ("message") agent: loads a message ad for the slot's position and shows it as a
 * splash on the full-screen ad page, at once when the slot was queued as a splash (the facade's splash extra),
 * else when it is opened. The ad's events go to the slot; it closes once.
 */
public class MsgAgent {
    /**
     * Ads by slot id. An entry lives from the start of a load until failure, close or
     * clearTimeOutAd, and close checks for it before notifying the slot.
     */
    private final SparseArray<UnifiedVivoNativeExpressAd> msgAds = new SparseArray<>();
    /**
     * Views of ready ads by slot id, filled only when the SDK reports ready; openSplash shows
     * nothing without one.
     */
    private final SparseArray<View> msgViews = new SparseArray<>();

    /**
     * Builds a new ad for the slot's position id in the holder's current Activity. put replaces
     * any ad already stored under the same slot id.
     */
    public void loadMsg(final AdItem item) {
        MsgLoad load = new MsgLoad(item);
        UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(AdManager.getManager().getActivity(),
                new AdParams.Builder(item.getPositionId()).build(), load);
        // Stored before loadAd so that a close or a timeout clear arriving during the load still
        // finds the ad.
        msgAds.put(item.getId(), ad);
        ad.loadAd();
    }

    /**
     * The callback argument is not used. The page is opened with the Application as context,
     * holding the stored view and a close action bound to this slot.
     */
    public void openSplash(AdItem item, AdCallback callback) {
        View view = msgViews.get(item.getId());
        // A slot whose ad never reported ready, or was already cleared, fails the show with an
        // empty code.
        if (view == null) {
            item.onShowFailed("", "not loaded");
            return;
        }
        lib.ads.mediation.manager.AdManager.getManager().open(AdManager.getManager().getApplication(),
                new lib.ads.mediation.model.AdItem(view, () -> close(item)));
    }

    /**
     * Destroys the ad, removes its view from its parent and drops both map entries. For a slot id
     * with no entries both lookups return null, and SparseArray.remove on a missing key changes
     * nothing.
     */
    public void clearTimeOutAd(AdItem item) {
        UnifiedVivoNativeExpressAd ad = msgAds.get(item.getId());
        if (ad != null) {
            ad.destroy();
        }
        ViewUtils.removeView(msgViews.get(item.getId()));
        msgAds.remove(item.getId());
        msgViews.remove(item.getId());
    }

    /** The channel message ad keeps no state to pause. */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called both by the ad's close callback and by the page's close action. clearTimeOutAd drops
     * the msgAds entry before the slot is notified, so a second close finds nothing and the slot
     * hears onAdClose once.
     */
    private void close(AdItem item) {
        if (msgAds.get(item.getId()) != null) {
            clearTimeOutAd(item);
            item.onAdClose();
        }
    }

    /**
     * One listener per load, bound to a single slot, passing the SDK's callbacks on to it.
     */
    private final class MsgLoad implements UnifiedVivoNativeExpressAdListener {
        private final AdItem item;

        MsgLoad(AdItem item) {
            this.item = item;
        }

        @Override
        public void onAdReady(View view) {
            msgViews.put(item.getId(), view);
            item.notifyLoaded();
            // When the slot's extra under this key equals this value, the ready ad is shown at
            // once instead of waiting for an open call; VivoAdAgent sets this pair when it parks a
            // splash before SDK init.
            if (TextUtils.equals(item.getExtra(StringCipher.decode(new byte[0], 194)),
                    StringCodec.decode(new byte[0], 20))) {
                openSplash(item, null);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            // Dropping the ad makes a later close silent. The numeric error code is passed to the
            // slot as a string.
            msgAds.remove(item.getId());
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
            close(item);
        }
    }
}
