/*
 * Drives one banner ad per slot id: openBanner builds the SDK banner from the slot's position id
 * with a 30-second refresh, keeps it by slot id and loads it. Its listener stores the ready view,
 * pulls the banner's inner content to the bottom, hands the view to the host, and forwards show,
 * click and failure events to the slot. closeBanner takes the view away, while clearTimeOutAd also
 * destroys the SDK object; isBannerShowing is one flag shared by every slot.
 */
package app.ads.channel.core;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import app.ads.common.core.channel.ViewUtils;
import app.ad.splash.log.Logger;
import app.ads.core.common.AdSlotInfo;
import app.ads.core.common.BannerListener;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class BannerAgent {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * SDK banner objects by slot id; only clearTimeOutAd destroys and removes them.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();                  //广告存储
    /**
     * Ready banner views by slot id, added in onAdReady and removed by closeBanner or
     * clearTimeOutAd.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();//广告存储
    private boolean isBannerShowing;

    /**
     * Reports the request and its success back to back without touching the SDK; the real load
     * starts in openBanner.
     */
    public void loadBanner(AdSlotInfo slot) {
        slot.onLoadRequested();
        slot.onLoadSuccess();
    }

    public void openBanner(final AdSlotInfo slot, final BannerListener listener) {

        AdParams.Builder builder = new AdParams.Builder(slot.getPositionId());
        builder.setRefreshIntervalSeconds(30);
        final UnifiedVivoBannerAd unifiedVivoBannerAd = new UnifiedVivoBannerAd(listener.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.log(TextDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 36));
                // A later ready view for the same slot id replaces the stored one.
                bannerSparseArray.put(slot.getSlotId(), view);

                slot.onAdReady();

                if (listener != null) {
                    try {
                        // For a RelativeLayout the code walks three nested FrameLayouts down to a
                        // LinearLayout. If a level is not a FrameLayout, the exception is printed
                        // and the view keeps the SDK's layout; if the last child is no
                        // LinearLayout, nothing is changed.
                        if (view instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            FrameLayout frameLayout = (FrameLayout) relativeLayout.getChildAt(0);
                            FrameLayout frameLayout2 = (FrameLayout) frameLayout.getChildAt(0);
                            FrameLayout frameLayout3 = (FrameLayout) frameLayout2.getChildAt(0);
                            LinearLayout linearLayout = null;
                            if (frameLayout3.getChildAt(0) instanceof LinearLayout) {
                                linearLayout = (LinearLayout) frameLayout3.getChildAt(0);
                            }
                            if(linearLayout instanceof LinearLayout) {
                                LinearLayout ll = linearLayout;
                                FrameLayout.LayoutParams llLp = (FrameLayout.LayoutParams) ll.getLayoutParams();
                                // The three frames wrap their content, and the LinearLayout sits
                                // at the bottom with no margin, with 0 padding below the inner
                                // frame and 10 pixels below its own content, so the banner hugs
                                // the lower edge.
                                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                frameLayout2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                frameLayout3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                                frameLayout3.setPadding(frameLayout3.getPaddingLeft(), frameLayout3.getPaddingTop(), frameLayout3.getPaddingRight(),0);
                                llLp.gravity = Gravity.BOTTOM;
                                llLp.bottomMargin = 0;
                                ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Whether or not the reshaping ran, the outer view gets wrap-content size,
                    // centred horizontally at the bottom of a FrameLayout host, replacing the
                    // parameters it came with.
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                    view.setLayoutParams(layoutParams1);
                    listener.addBannerView(view, TextDecoder.decode(new byte[]{}, 132));
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder.decode(new byte[]{}, 237), TextDecoder.decode(new byte[]{}, 144));
                isBannerShowing = true;
                if (slot != null) {
                    slot.onAdShow();
                    slot.reportShow();
                }
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 28));
                if (slot != null) {
                    slot.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(TextDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 9));
                // Closes only when a view is stored and a show was reported; a close before any
                // show leaves the view stored.
                if (bannerSparseArray.get(slot.getSlotId()) != null) {
                    if (isBannerShowing) {
                        closeBanner(slot);
                    }
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(TextDecoder.decode(new byte[]{}, 110), TextDecoder.decode(new byte[]{}, 204) + vivoAdError);
                if (slot != null) {
                    // The numeric error code is passed on as a string next to the SDK's message.
                    slot.onAdFailed(TextDecoder.decode(new byte[]{}, 44), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });
        // Stored before loadAd, so clearTimeOutAd can destroy a banner whose load has not
        // finished.
        mBannerSparseArray.put(slot.getSlotId(), unifiedVivoBannerAd);
        unifiedVivoBannerAd.loadAd();
    }


    /**
     * Detaches and forgets the slot's view and reports the close. The SDK object stays in
     * mBannerSparseArray, and the shared showing flag is cleared even when the slot had no view.
     */
    public void closeBanner(AdSlotInfo slot) {
        if (bannerSparseArray.get(slot.getSlotId()) != null) {
            View view = bannerSparseArray.get(slot.getSlotId());
            bannerSparseArray.remove(slot.getSlotId());
            ViewUtils.removeFromParent(view);
            if (slot != null) {
                slot.onAdClose();
            }
        }
        isBannerShowing = false;
    }

    /**
     * Unlike closeBanner, destroys the SDK object and clears both maps for the slot, but reports
     * nothing to the slot and leaves isBannerShowing as it is.
     */
    public void clearTimeOutAd(AdSlotInfo slot) {
        int slotnum = slot.getSlotId();

        UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(slotnum);

        if (unifiedVivoBannerAd != null) {
            unifiedVivoBannerAd.destroy();
        }
        View banner = bannerSparseArray.get(slotnum);
        if(banner != null) {
            ViewUtils.removeFromParent(banner);
        }

        mBannerSparseArray.remove(slotnum);
        bannerSparseArray.remove(slotnum);
    }

    //以下为预留界面
    public void loadOfferWall(AdSlotInfo slot) {
    }


    public void openOfferWall(AdSlotInfo slot) {
    }

}
