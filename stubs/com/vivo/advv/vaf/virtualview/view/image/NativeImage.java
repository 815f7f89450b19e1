/* Stand-in for the template engine's image node over an ImageView. */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    private String src = "";

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    public void setSrc(String src) {
        this.src = src == null ? "" : src;
    }

    public String getSrc() {
        return src;
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) __mNative).setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        ((ImageView) __mNative).setImageDrawable(drawable);
    }
}
