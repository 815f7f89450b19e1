/*
 * Stand-in for the channel ad SDK's internal holder of an ad's template. It makes the template engine's context, registers
 * the SDK's own node builders with it (colour, ad text, lottie; the engine's text, image and line; the video, mute,
 * rating and card nodes), builds nodes by type, and shows a template (a root node with children found by name) in a
 * container view that the reward view adds.
 */
package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.component.widget.SliderView;
import com.vivo.mobilead.unified.base.component.widget.VideoProgressView;
import com.vivo.mobilead.unified.base.lottie.ColorAdView;
import com.vivo.mobilead.unified.base.lottie.LightComponent;
import com.vivo.mobilead.unified.base.lottie.LottieNativeView;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.lottie.TextAdView;

import java.util.List;

public class AdWrapper {
    public static final String COLOR = "ColorView";
    public static final String AD_TEXT = "AdText";
    public static final String LOTTIE = "Lottie";
    public static final String TEXT = "NText";
    public static final String IMAGE = "NImage";
    public static final String LINE = "NLine";
    public static final String VIDEO = "VideoProgress";
    public static final String SLIDER = "Slider";
    public static final String RATING = "Rating";
    public static final String COMPONENT = "LightComponent";

    private final VafContext vafContext;
    private Container view;

    public AdWrapper(Context context) {
        vafContext = new VafContext(context);
        ViewManager manager = vafContext.getViewManager();
        manager.registerBuilder(COLOR, new ColorAdView.ColorViewBuilder());
        manager.registerBuilder(AD_TEXT, new TextAdView.TextViewBuilder());
        manager.registerBuilder(LOTTIE, new LottieNativeView.LottieViewBuilder());
        manager.registerBuilder(TEXT, NativeText::new);
        manager.registerBuilder(IMAGE, NativeImage::new);
        manager.registerBuilder(LINE, NativeLine::new);
        manager.registerBuilder(VIDEO, VideoProgressView::new);
        manager.registerBuilder(SLIDER, SliderView::new);
        manager.registerBuilder(RATING, RatingView::new);
        manager.registerBuilder(COMPONENT, LightComponent::new);
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public ViewBase newView(String type) {
        return vafContext.getViewManager().newView(type);
    }

    public void setTemplate(ViewBase root) {
        view = new Container(vafContext.forViewConstruction(), root);
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        if (view != null) {
            view.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** Shows the native views of the template's nodes one under another. */
    static class Container extends LinearLayout implements IContainer {
        private final ViewBase root;

        Container(Context context, ViewBase root) {
            super(context);
            setOrientation(VERTICAL);
            this.root = root;
            add(root);
        }

        private void add(ViewBase node) {
            View nativeView = node.getNativeView();
            if (nativeView != null && nativeView.getParent() == null) {
                addView(nativeView);
            }
            for (ViewBase child : node.getChildren()) {
                add(child);
            }
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }
}
