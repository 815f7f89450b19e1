/*
 * Wraps a ColorWidget as the native view of a virtual-view node so that a background color and
 * alpha can be set from template attributes. The builder creates instances, and the constructor
 * installs the widget as __mNative. An integer attribute updates both the stored color and the
 * widget at once. onParseValueFinished reapplies the stored color after parsing, so the default
 * color still shows when no color attribute arrives.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.ad.splash.util.decoder.StringDecoder3;

public class ColorAdView extends NativeViewBase {

    public static class ColorViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ColorAdView(context, viewCache);
        }
    }

    /**
     * Default color that onParseValueFinished applies until setAttribute replaces it.
     */
    private int backgroundColor = Color.parseColor(StringDecoder3.INSTANCE(new byte[]{}, 195));
    private ColorWidget widget;

    public ColorAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        widget = new ColorWidget(context.forViewConstruction());
        __mNative = widget;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public void setAlphaValue(float alphaValue) {
        widget.applyAlpha(alphaValue);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        widget.applyColor(backgroundColor);

    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Base-class attributes take priority; only keys the base rejects reach the color check,
        // and every other key returns false.
        if (super.setAttribute(key, value)) {
            return true;
        }
        boolean valid = true;
        if (94842723 == key) {
            this.backgroundColor = value;

            widget.applyColor(value);
        } else {
            valid = false;
        }
        return valid;
    }


}
