/*
 * Builds one set of overlay views per instance and adds them to, or removes them from, a caller's
 * RelativeLayout on demand. The constructor creates every view up front. attachTo adds only the
 * views that are missing, in back-to-front order, and refreshes the web page only when the web
 * view is newly added. The four view fields are kept for the object's lifetime, so one instance
 * can be attached, detached and attached again, while resume, pause and destroy act on the web
 * view alone.
 */
package com.vivo.mobilead.unified.base.view.landing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.ScreenUtils;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * Overlay controller that lays a background, a web view, a tag view and a close button over a root layout.
 *
 * - attachTo(rootView, showClose) adds the views to the root layout, the close button only when requested.
 * - detachFrom(rootView) removes them again.
 * - destroy() only destroys the web view.
 */
public class AdWebOverlay {

    /**
     * Full-screen web content; isAttachedTo looks only at this view to decide whether the overlay
     * is on a layout.
     */
    private AdWebView2 webView;

    /**
     * Opaque white full-screen view added first, so it sits beneath the web view and covers
     * whatever the root layout already shows.
     */
    private View background;

    private TagView tagView;

    private TextView skipButton;

    /**
     * Label for the close button; initViews copies it into the button once, so later changes to
     * this field do not reach the button.
     */
    private String buttonText = StringDecoder.timer(new byte[]{}, 117);

    public AdWebOverlay(Context context) {
        initViews(context);
    }

    /**
     * Builds the background, web view, close button and tag views.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        background = new View(context);
        background.setBackgroundColor(Color.WHITE);
        background.setLayoutParams(params);

        RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.webView = new AdWebView2(context);
        webView.setLayoutParams(wParams);

        skipButton = new TextView(context);
        GradientDrawable skipShape = new GradientDrawable();
        skipShape.setShape(GradientDrawable.RECTANGLE);
        skipShape.setColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 207)));
        skipShape.setStroke(1, Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 23)));
        // A radius of 12.67dp is about half the 25.33dp button height, which gives the button
        // fully rounded ends.
        skipShape.setCornerRadius(ScreenUtils.dp2px(context, 12.67f));
        skipButton.setText(buttonText);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(Color.parseColor(StringDecoder.timer(new byte[]{}, 136)));
        skipButton.setBackground(skipShape);

        int w = ScreenUtils.dp2px(context, 54.67f);
        int h = ScreenUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(w, h);
        bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on orientation: 20dp when getOrientation returns 1 for
        // portrait, and 24.66dp for any other value.
        if (ScreenUtils.getOrientation(context) == GPortrait) {
            bParams.rightMargin = ScreenUtils.dp2px(context, 20.0f);
        }else {
            bParams.rightMargin = ScreenUtils.dp2px(context, 24.66f);
        }
        bParams.topMargin = ScreenUtils.dip2px(context, 19.33f);
        skipButton.setLayoutParams(bParams);

        tagView = new TagView(context);
        GradientDrawable tagShape = new GradientDrawable();
        tagShape.setShape(GradientDrawable.RECTANGLE);
        tagShape.setColor(Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 230)));
        tagShape.setStroke(1, Color.parseColor(StringDecoder.timer(new byte[]{}, 124)));
        tagShape.setCornerRadius(ScreenUtils.dp2px(context, 3.0f));
        tagView.setTagBackground(tagShape);
        // The tag text size is 10 and its colour is white, drawn over the tag background set just
        // above.
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The tag sits at the top-left, 20dp from the left edge and 25dp from the top, opposite
        // the close button at the top-right.
        tParams.leftMargin = ScreenUtils.dip2px(context, 20.0f);
        tParams.topMargin = ScreenUtils.dip2px(context, 25.0f);
        tagView.setLayoutParams(tParams);
    }

    // orientation value reported for portrait
    private static final int GPortrait = 1;

    /**
     * Is it already attached to the layout
     */
    public boolean isAttachedTo(RelativeLayout rootView) {
        // A null layout counts as not attached, so no exception is thrown.
        if (rootView == null) {
            return false;
        }
        // Only the web view is checked, so this returns true even if the tag or close button was
        // removed by other code.
        return (webView != null && rootView.indexOfChild(webView) >= 0);
    }

    /**
     * resume
     */
    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    /**
     * pause
     */
    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    /**
     * Binds the ad to the web view in smart H5 mode.
     *
     * @param adItem  - Ad information
     * @param traceId - Trace id passed to the web view
     * @param params  - Back url information
     */
    public void loadAd(AdItem adItem, String traceId, BackUrlInfo params, int noticeDisplayTime, int showTime) {
        // Smart H5 mode is set on every call before binding. webView has no null check here
        // because the constructor always assigns it.
        this.webView.setSmartH5(true);
        this.webView.bindAd(adItem, traceId, params, noticeDisplayTime, showTime);
    }

    public void setFromType(int fromType) {
        if (webView != null) {
            webView.setFrom(fromType);
        }
    }

    /**
     * Adds the overlay views to the root layout and shows or removes the close button
     */
    public void attachTo(RelativeLayout rootView, boolean showClose) {
        if (rootView == null) {
            return;
        }
        // background
        if (rootView.indexOfChild(background) < 0) {
            rootView.addView(background);
        }
        // Each addView draws above the views added before it. This keeps the web view over the
        // background and the tag and button over the web view. The indexOfChild checks stop a
        // repeated attachTo from adding a view twice.
        if (rootView.indexOfChild(webView) < 0) {
            rootView.addView(webView);
            // The preload flag is reset to 0 and the page refreshed only when the web view is
            // newly added, so attaching again does not reload it.
            webView.setPreloadFlag(0);
            webView.refreshPage();
        }
        if (rootView.indexOfChild(tagView) < 0) {
            rootView.addView(tagView);
        }
        // Each call sets the close button's state, so a later attachTo with false removes a button
        // shown earlier. A button added here is topmost because it is added last.
        if (showClose) {
            if (rootView.indexOfChild(skipButton) < 0) {
                rootView.addView(skipButton);
            }
        } else {
            if (rootView.indexOfChild(skipButton) >= 0) {
                rootView.removeView(skipButton);
            }
        }
    }

    /**
     * Remove the overlay views from the root layout
     */
    public void detachFrom(RelativeLayout rootView) {
        if (rootView == null) {
            return;
        }
        // ViewGroup.removeView ignores views that are not children, so this works whether or not
        // the close button was shown.
        rootView.removeView(background);
        rootView.removeView(webView);
        rootView.removeView(tagView);
        rootView.removeView(skipButton);
    }

    public void setWebCallback(ComponentListener adListener) {
        webView.setWebCallback(adListener);
    }

    public void showTag(final String bitmapKey, final String tagText, final String reportUrl) {
        if (tagView == null) {
            return;
        }
        // Loads the tag image from the shared DiskCache by key and passes it, with the text and
        // report URL, to the tag view.
        tagView.setTagData(DiskCache.getInstance().getBitmap(bitmapKey), tagText, reportUrl, false);
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (skipButton != null) {
            // Only the listener is set here; the caller decides what the close action does.
            skipButton.setOnClickListener(listener);
        }
    }

    /**
     * Destroys only the web view; the views are not removed from the layout.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
