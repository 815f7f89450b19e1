/*
 * Stand-in for the channel ad SDK's card-component node of its templates (the end card's interactive part): a
 * container that keeps its state and tells its listener when it loads, is clicked and goes.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdClickInfo;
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
        FrameLayout frame = new FrameLayout(context.forViewConstruction());
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled && listener != null) {
                    listener.onComponentClick(state, true, AdClickInfo.OTHER);
                }
            }
        });
        __mNative = frame;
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
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public void stopComponent() {
        running = false;
    }

    public void resumeComponent() {
        running = true;
    }

    public void destroy() {
        running = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void reportExposure(AdItem adItem, String source, BackUrlInfo backUrlInfo, int position, int flag) {
        ErrorReporter.reportMonitor(adItem, "componentExposure", source, String.valueOf(position));
    }
}
