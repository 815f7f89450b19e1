/*
 * Loads, shows and closes floating icon ads through the channel's SDK, keeping one stored ad per
 * slot id in iconAdArray. loadIconAD creates and stores the ad, openIconAd places the stored ad in
 * the host's Activity, and the ad's listener passes ready, show, click, close and failure back to
 * the slot. canLoadIconAD gates loads: onAdReady closes it, while closing or clearing an ad
 * reopens it. A slot waiting in tADParam is loaded on close.
 */
package ads.banner.icon.common;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ads.sdk.core.base.log.Logger;
import ads.banner.common.base.ActivityHost;
import ads.banner.common.base.AdSlot;
import ads.base.base.common.Utils;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class FloatIconAgent {
    private static final String TAG = null;

    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private boolean canLoadIconAD = true;
    /**
     * True from openIconAd until onAdClose; while true, a failure counts as a show failure rather
     * than a load failure.
     */
    private boolean openADed;
    private AdSlot tADParam;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Destroys and drops the slot's ad without any slot callback and reopens the gate; with no
     * stored ad it does nothing.
     */
    public void clearTimeOutAd(AdSlot AdSlotInfo) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(AdSlotInfo.getId());
        if (ad != null) {
            ad.destroy();
            iconAdArray.remove(AdSlotInfo.getId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(AdSlot AdSlotInfo) {
        UnifiedVivoFloatIconAd iconVivoNativeAd = iconAdArray.get(AdSlotInfo.getId());
        if (iconVivoNativeAd == null) {
            AdSlotInfo.reportError(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 254), "", "");
            return;
        }

        // The slot hears of the close before the ad is destroyed and removed.
        AdSlotInfo.onAdClosed();//关闭浮动
        iconVivoNativeAd.destroy();
        iconAdArray.remove(AdSlotInfo.getId());
        canLoadIconAD = true;

        if (tADParam != null) {
            AdSlot adParam = tADParam;
            // Cleared first, so a load started from here does not find the same slot still
            // waiting.
            tADParam = null;
            loadIconAD(adParam);
        }
    }

    public void loadIconAD(AdSlot slot) {
        // While a ready ad holds the gate, the call returns with no callback to the slot.
        if (!canLoadIconAD) return;
        AdParams adParams = new AdParams.Builder(slot.getPositionId()).build();//广告位
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(Utils.getInstance().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {

            @Override
            public void onAdClick() {
                Logger.log(TextDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 161));
                slot.onAdClicked();
            }

            @Override
            public void onAdShow() {//展示
                Logger.log(TextDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 151));
                slot.onAdShown();
                slot.reportShown();
            }

            @Override
            public void onAdClose() {//关闭
                Logger.log(TextDecoder.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 182));
                openADed = false;
                closeIconAd(slot);
            }

            @Override
            public void onAdReady() {//加载成功
                Logger.log(TextDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 225) + slot.getId());
                canLoadIconAD = false;
                slot.onLoaded();
                slot.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {//加载失败
                Logger.log(TextDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 49) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 55) + vivoAdError.getMsg());
                // The failed ad leaves the array, so a later openIconAd for the slot reports its
                // missing-ad error; the gate keeps its value.
                iconAdArray.remove(slot.getId());

                if (openADed) {
                    slot.onShowFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    slot.onAdClosed();
                } else {
                    slot.onLoadFailed(vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });

        // Stored before loadAd, so openIconAd and closeIconAd can find it by slot id while it
        // loads.
        iconAdArray.put(slot.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }


    public void onDestroy() {
        // Every stored ad is destroyed; the gate, openADed and tADParam keep their values.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd nativeAd = iconAdArray.valueAt(i);
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
        iconAdArray.clear();
    }


    public void openIconAd(AdSlot AdSlotInfo, ActivityHost ConfigKeys) {

        UnifiedVivoFloatIconAd iconVivoNativeAd = iconAdArray.get(AdSlotInfo.getId());
        // Host, Activity and stored ad are checked in that order; the first missing one reports an
        // error and nothing is shown.
        if (ConfigKeys == null) {
            AdSlotInfo.reportError(StringDecoder.decode(new byte[]{}, 158), TextDecoder.decode(new byte[]{}, 210), "", "");
            return;
        }
        if (ConfigKeys.getActivity() == null) {
            AdSlotInfo.reportError(StringDecoder.decode(new byte[]{}, 21), TextDecoder.decode(new byte[]{}, 252), "", "");
            return;
        }
        if (iconVivoNativeAd == null) {
            AdSlotInfo.reportError(StringDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 227), "", "");
            return;
        }
        FrameLayout.LayoutParams params;
        int width;
        int height;
        int left;
        int top;
        int right = -1;
        int bottom = -1;

        // An empty setting falls back to -2, the WRAP_CONTENT value for sizes; a non-numeric one
        // makes Integer.parseInt throw NumberFormatException out of this method.
        String sWidth = AdSlotInfo.getParam(TextDecoder.decode(new byte[]{}, 20));
        if (sWidth.length() > 0) {
            width = Integer.parseInt(sWidth);
        } else {
            width = -2;
        }

        String sHeight = AdSlotInfo.getParam(StringDecoder.decode(new byte[]{}, 65));
        if (sHeight.length() > 0) {
            height = Integer.parseInt(sHeight);
        } else {
            height = -2;
        }
        params = new FrameLayout.LayoutParams(width, height);

        String sLeftMargin = AdSlotInfo.getParam(TextDecoder.decode(new byte[]{}, 45));
        if (sLeftMargin.length() > 0) {
            left = Integer.parseInt(sLeftMargin);
        } else {
            left = -2;
        }
        String sTopMargin = AdSlotInfo.getParam(TextDecoder.decode(new byte[]{}, 53));
        if (sTopMargin.length() > 0) {
            top = Integer.parseInt(sTopMargin);
        } else {
            top = -2;
        }

        params.setMargins(left, top, right, bottom);

        Logger.log(TextDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 195) + AdSlotInfo.getType() + StringDecoder.decode(new byte[]{}, 206) + left + StringDecoder.decode(new byte[]{}, 100) + top + TextDecoder.decode(new byte[]{}, 236) + width + TextDecoder.decode(new byte[]{}, 13) + height);

        // Set before showAd, so a failure from here on is a show failure; left and top give the
        // icon's position, and each is -2 when unset.
        openADed = true;
        iconVivoNativeAd.showAd(ConfigKeys.getActivity(), left, top);
    }


}
