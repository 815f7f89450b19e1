/*
 * Drives the card layer shown around a reward video ad. bindViews finds the card's child views in
 * a virtual view tree and caches them, and bindAd stores the ad and its reporting values and may
 * start preparing a blurred cover. Later calls fill in the title, logo and rating, and switch the
 * card between its main and secondary states. Every view lookup is optional, so each later method
 * checks its cached view for null and skips it. bindViews and bindAd must run before the other
 * methods, since showMainState dereferences the ad without a check.
 */
package com.vivo.mobilead.unified.base.view.landing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.lottie.LightComponent;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.lottie.TextAdView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceUtil;
import com.vivo.mobilead.util.resourceloader.LoaderManager;
import com.vivo.mobilead.util.resourceloader.image.callback.ImageLoadCallback;

import app.ad.splash.util.decoder.AltStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class AdCardController {

    private Context context;
    private ViewBase primaryView;
    /**
     * Kept by bindViews only when the named view is a NativeText; the show and query methods below
     * read it.
     */
    public NativeText actionButton;
    private ViewBase secondaryView;
    private LightComponent adComponent;
    private TextAdView actionView;
    private ViewBase tagView;
    private NativeText titleText;//标题
    private NativeImage logoImage;//logo
    private RatingView ratingView;
    private NativeText scoreText;
    private NativeText summaryText;
    private NativeImage iconImage;
    /**
     * Blurred cover, set only from the blur callback; it may still be null or recycled when
     * showMainState runs, which then falls back to other sources.
     */
    private Bitmap backgroundBitmap;
    private AdItem adModel;
    private String reportSource;
    /**
     * These three reporting values, with reportSource, are saved by bindAd and passed unchanged to
     * the component's exposure report.
     */
    private BackUrlInfo backUrlInfo;
    private int reportPosition;
    private int reportFlag;

    public AdCardController(Context context){
        this.context = context;
    }

    /**
     * Each lookup keeps a view only if it is found and, where cast, of the expected type; anything
     * missing leaves its field null. A null root returns at once and leaves every field as it was.
     */
    public void bindViews(RewardVideoAdView rewardVideoAdView, ViewBase rootView){
        if (rootView == null){
            return;
        }

        primaryView =  rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 115));
        if(primaryView != null) {
            primaryView.setVisibility(0);
        }
        secondaryView = rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 208));
        if(secondaryView != null) {
            secondaryView.setVisibility(0);
        }
        ViewBase viewBase= rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 70));
        if (viewBase instanceof LightComponent){
            adComponent = (LightComponent) viewBase;
        }
        // Title, logo and the report view are searched only inside this bottom container, not the
        // whole root.
        final ViewBase cardButtomView = rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 64));
        if(cardButtomView != null ){
            ViewBase titleView = cardButtomView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 133));
            if(titleView instanceof NativeText){
                titleText = (NativeText)titleView;
            }
            ViewBase logoView = cardButtomView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 144));
            if(logoView instanceof NativeImage){
                logoImage = (NativeImage)logoView;
            }
            ViewBase report = cardButtomView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 254));
            if(report != null){
                // The report view gets visibility value 2, the same value used to drop the logo
                // when no bitmap is supplied, and is not kept in a field.
                report.setVisibility(2);
            }
        }

        final ViewBase actionButtonView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 196));
        if (actionButtonView instanceof NativeText) {
            final NativeText button = (NativeText) actionButtonView;
            actionButton = button;
            View nativeView = button.getNativeView();
            if(nativeView != null){
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isActionClick = button.isClickable() || button.isClick2();
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            if (isActionClick) {
                                return true;
                            }
                        } else if (action == MotionEvent.ACTION_UP) {
                            if (isActionClick) {
                                if(rewardVideoAdView != null){
                                    rewardVideoAdView.togglePlayback();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }

            // A default label is filled in only when the template left the button text empty.
            if (com.vivo.advv.TextUtils.isEmpty(button.getText())) {
                button.setText(AltStringDecoder.decode(new byte[]{}, 73));
            }
        }

        ViewBase actionTextView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 166));
        if (actionTextView instanceof TextAdView)
            actionView = (TextAdView)actionTextView;

        ViewBase rating = rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 142));
        if(rating instanceof RatingView){
            ratingView = (RatingView) rating;
        }
        ViewBase score = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 231));
        if(score instanceof NativeText){
            scoreText = (NativeText)score;
        }
        ViewBase summary = rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 247));
        if(summary instanceof NativeText){
            summaryText = (NativeText)summary;
        }
        ViewBase icon = rootView.findViewBaseByName(AltStringDecoder.decode(new byte[]{}, 78));
        if(icon instanceof NativeImage){
            iconImage = (NativeImage)icon;
        }
        tagView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 149));
    }


    /**
     * adModel must be non-null because prepareData is called on it directly. The cover blur may
     * start here, and its result can land before or after the card is shown.
     */
    public void bindAd(AdItem adModel, String reportSource, BackUrlInfo backUrlInfo, int reportPosition, int reportFlag){
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.reportSource = reportSource;
        adModel.prepareData();
        this.reportPosition = reportPosition;
        this.reportFlag = reportFlag;
        loadDefaultCover();
    }

    /**
     * A null logo sets the logo view to value 2 instead of clearing its bitmap; an empty title
     * leaves the existing text.
     */
    public void setTitleAndLogo(String title, Bitmap logo){
        if(logo != null){
            if(logoImage != null){
                logoImage.setBitmap(logo);
            }
        }else {
            if(logoImage != null){
                logoImage.setVisibility(2);
            }
        }

        if(titleText != null && !TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
    }

    /**
     * Without score info, the stars, score, tag, summary and icon views all get value 2. With
     * score info, the score is clamped and written, for example 3.2 becomes 4.0 and is shown as
     * the text 4.0, while 5.3 becomes 5.0.
     */
    public void applyRating(Context context){
        if(adModel == null){
            return;
        }

        AdScoreInfo adScoreInfo = adModel.getScoreInfo();
        if(adScoreInfo != null){

            float score = 5.0f;
            if(adScoreInfo != null){
                // clamp the score to the range 4..5
                score = adScoreInfo.getScore();
                if(score < 4.0f){
                    score = 4.0f;
                }
                if(score > 5.0f){
                    score = 5.0f;
                }

            }
            if(ratingView != null){
                ratingView.setRating(score);
            }
            // Score, summary and icon are filled only where the template left them empty, so
            // values already present in the template are kept.
            if(scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())){
                scoreText.setText(score + "");
            }
            if(summaryText != null && com.vivo.advv.TextUtils.isEmpty(summaryText.getText())){
                String summary = adScoreInfo.getSummary();
                if(!com.vivo.advv.TextUtils.isEmpty(summary)){
                    // A non-empty summary is shown with a fixed suffix appended; an empty one
                    // leaves the view unchanged.
                    summaryText.setText(summary + StringDecoder.decode(new byte[]{}, 235));
                }
            }
            if(iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())){
                Drawable drawable = ResourceUtil.getDrawable(context, AltStringDecoder.decode(new byte[]{}, 190));
                iconImage.setImageDrawable(drawable,true);
            }

        }else{
            if(ratingView != null){
                ratingView.setVisibility(2);
            }
            if(scoreText != null){
                scoreText.setVisibility(2);
            }
            if(tagView != null){
                tagView.setVisibility(2);
            }
            if(summaryText != null){
                summaryText.setVisibility(2);
            }
            if(iconImage != null){
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * Passes whatever bindAd stored, which is null if bindAd has not run yet.
     */
    public void bindDownloadView(){
        if(actionView != null)
            actionView.setAdData(adModel);
    }


    /**
     * This and the following pass-throughs do nothing when the template had no LightComponent.
     */
    public void setComponentListener(ComponentListener listener){
        if(adComponent != null)
            adComponent.setComponentListener(listener);
    }

    public void setComponentState(int state) {
        if(adComponent != null)
            adComponent.setComponentState(state);
    }

    public void stopComponent(){
        if(adComponent != null)
            adComponent.stopComponent();
    }

    public void resumeComponent(){
        if(adComponent != null)
            adComponent.resumeComponent();
    }

    public void destroyComponent() {
        if(adComponent != null)
            adComponent.destroy();
    }

    public void setComponentActive(boolean active){
        if(adComponent != null)
            adComponent.setComponentActive(active);
    }

    public void setComponentEnabled(boolean enabled) {
        if(adComponent != null){
            adComponent.setComponentEnabled(enabled);
        }
    }

    public void setMuted(boolean isMuted){
        if(adComponent != null){
            adComponent.setMuted(isMuted);
        }
    }

    /**
     * Uses the reporting values saved by bindAd, so it must follow bindAd to report them.
     */
    public void reportExposure(){
        if(adComponent != null)
            adComponent.reportExposure(adModel,reportSource,backUrlInfo,reportPosition,reportFlag);
    }

    /**
     * Sets value 1 on both views and 2 on the component, then picks a background for
     * secondaryView: the stored blurred cover if usable, else the disk-cached bitmap for the cover
     * URL, else a bundled bitmap.
     */
    public void showMainState() {
        if(primaryView != null){
            primaryView.setVisibility(1);
        }
        if(secondaryView != null){
            secondaryView.setVisibility(1);
        }
        if(adComponent != null){
            adComponent.setVisibility(2);
        }
        Paint paint = null;
        AdMaterial adMaterial = adModel.getAdMaterial();
        // A missing material gives an empty URL, which skips the disk lookup.
        String url = adMaterial == null ? "": adMaterial.getCoverUrl();
        Bitmap blurBitmap = null;
        if(backgroundBitmap == null || backgroundBitmap.isRecycled()){
            if(!TextUtils.isEmpty(url)){
                blurBitmap = DiskCache.getInstance().getBitmap(url);
            }

            if(blurBitmap == null){
                blurBitmap = ResourceUtil.getBitmap(context, StringDecoder.decode(new byte[]{}, 204));
            }
        }else {
            blurBitmap = backgroundBitmap;
        }

        // A repeating shader paint is used only when the bitmap's shape matches the screen
        // orientation: portrait needs height >= width, landscape needs width >= height, and a
        // square bitmap fits both. Otherwise the bitmap is set as a plain background image.
        if(blurBitmap != null){
            if(DeviceUtil.isPortrait(context)){
                if(blurBitmap.getHeight()>= blurBitmap.getWidth()){
                    paint = new Paint();
                    paint.setShader(
                            new BitmapShader(blurBitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));
                }
            }else{
                if(blurBitmap.getHeight()<= blurBitmap.getWidth()){
                    paint = new Paint();
                    paint.setShader(
                            new BitmapShader(blurBitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));
                }
            }

            if(secondaryView != null){
                if(paint != null){
                    secondaryView.setShaderPaint(paint);
                }else {
                    secondaryView.setBackgroundImg(blurBitmap);
                }
            }

        }
    }

    /**
     * Shows the component with repeat count 0 before starting it, while secondaryView gets value
     * 2.
     */
    public void showSecondaryState() {
        if(primaryView != null){
            primaryView.setVisibility(1);
        }
        if(secondaryView != null){
            secondaryView.setVisibility(2);
        }
        if(adComponent != null){
            adComponent.setVisibility(1);
            adComponent.setRepeatCount(0);
            adComponent.startComponent();
        }
    }

    /**
     * A blurred cover is prepared only when the ad has no background URL of its own.
     */
    private void loadDefaultCover(){
        if(TextUtils.isEmpty(adModel.getBackgroundUrl())){
            loadCoverImage(adModel);
        }
    }


    /**
     * Any other ad type returns without loading. The async path blurs inside the loader callback;
     * the other path reads the disk cache synchronously, and a null result is then ignored by
     * blurBackground.
     */
    private void loadCoverImage(AdItem adItem){
        final int type = adItem.getAdType();
        AdMaterial adMaterial = adItem.getAdMaterial();
        if(adMaterial == null) return;
        final String coverUrl = adMaterial.getCoverUrl();

        //兜底图展示模糊后的封面，仅限以下广告类型
        if(type == 2 || type == 8 || type == 12){
            if(adItem.shouldLoadCoverAsync()){
                LoaderManager.getInstance().loadAsync(coverUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String s, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            }else {
                Bitmap coverBitmap = DiskCache.getInstance().getBitmap(coverUrl);
                blurBackground(coverBitmap);
            }
        }
    }

    /**
     * Stops without blurring when the bitmap is null or recycled, the ad has no score info, its
     * blur flag is 0, or the bitmap's shape does not match the screen orientation, using the same
     * test as showMainState. Otherwise it blurs with parameters 1f and 20 and keeps the result
     * only if it is usable and the hosting activity is not finishing.
     */
    private void blurBackground(Bitmap sourceBitmap) {
        if(sourceBitmap != null && !sourceBitmap.isRecycled()){

            if(adModel.getScoreInfo() == null){
                return;
            }

            if(adModel.getScoreInfo().getBlurFlag() == 0){
                return;
            }

            final boolean isHorizontalVideo = (DeviceUtil.isPortrait(context)?sourceBitmap.getWidth() <= sourceBitmap.getHeight(): sourceBitmap.getWidth() >= sourceBitmap.getHeight());
            if(!isHorizontalVideo){
                return;
            }

            BlurUtil.blur(sourceBitmap, 1f, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if(!isFinishing2(context) && bitmap != null && !bitmap.isRecycled()){
                        backgroundBitmap = bitmap;
                    }
                }

                @Override
                public void onFailure() {
                    LogUtil.log(AltStringDecoder.decode(new byte[]{}, 242), AltStringDecoder.decode(new byte[]{}, 18));
                }

            });
        }
    }

    /**
     * Any context that is not an Activity is treated as never finishing.
     */
    private boolean isFinishing2(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public void showActionButton() {
        if(actionButton != null){
            actionButton.setVisibility(1);
        }
    }

    public void revealActionButton() {
        if(actionButton != null){
            actionButton.setVisibility(1);
        }
    }

    public void hidePrimary() {
        if(primaryView != null){
            primaryView.setVisibility(2);
        }
    }

    /**
     * Both checks compare with value 1, the value the show methods set.
     */
    public boolean isPrimaryVisible() {
        return primaryView != null &&  primaryView.getVisibility() == 1;
    }

    public boolean isActionButtonVisible() {
        return actionButton != null &&  actionButton.getVisibility() == 1;
    }
}
