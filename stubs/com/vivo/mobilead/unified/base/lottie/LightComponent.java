/*
 * Stand-in for the channel ad SDK's card-component node of its templates (the end card's interactive part): it
 * shows the card's page (its "src" attribute) in the SDK's AdWebView, keeps its state, and hands the page's events
 * ("loaded", "error", "click", "close", posted through the page's JS bridge) to its listener.
 */
package com.vivo.mobilead.unified.base.lottie;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.unified.base.view.landing.AdWebView;
import com.vivo.mobilead.unified.base.view.landing.ComponentListener;
import com.vivo.mobilead.util.ErrorReporter;

public class LightComponent extends NativeViewBase {
    private ComponentListener listener;
    private int state;
    private boolean running;
    private boolean active;
    private boolean enabled = true;
    private boolean muted;
    private int repeatCount;

    public LightComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        AdWebView page = new AdWebView(context.forViewConstruction());
        page.setLightComponentsListener(this::onPageEvent);
        __mNative = page;
    }

    private void onPageEvent(String event, String data) {
        if (listener == null) {
            return;
        }
        if ("loaded".equals(event)) {
            listener.onLoaded();
        } else if ("error".equals(event)) {
            listener.onLoadFailed(data);
        } else if ("click".equals(event) && enabled) {
            listener.onComponentClick(state, true, AdClickInfo.OTHER);
        } else if ("close".equals(event)) {
            listener.onDismiss();
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key != mContext.getStringLoader().getStringId("src", false)) {
            return super.setAttribute(key, value);
        }
        ((AdWebView) __mNative).loadUrl(value);
        return true;
    }

    public void setComponentListener(ComponentListener listener) {
        this.listener = listener;
    }

    public void setComponentState(int state) { this.state = state; }
    public void setComponentActive(boolean active) { this.active = active; }
    public void setComponentEnabled(boolean enabled) { this.enabled = enabled; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }

    public void startComponent() {
        running = true;
    }

    public void stopComponent() {
        running = false;
    }

    public void resumeComponent() {
        running = true;
    }

    public void destroy() {
        running = false;
        ((AdWebView) __mNative).destroy();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void reportExposure(AdItem adItem, String source, BackUrlInfo backUrlInfo, int position, int flag) {
        ErrorReporter.reportMonitor(adItem, "componentExposure", source, String.valueOf(position));
    }
}
