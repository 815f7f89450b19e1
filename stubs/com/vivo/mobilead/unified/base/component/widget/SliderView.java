/* Stand-in for the channel ad SDK's mute-toggle node of its templates: an image that shows the muted or unmuted icon. */
package com.vivo.mobilead.unified.base.component.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class SliderView extends NativeViewBase {
    private final ImageView imageView;
    private String mutedIcon = "";
    private String unmutedIcon = "";
    private Bitmap[] icons;
    private boolean muted;

    public SliderView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    public String getMutedIcon() {
        return mutedIcon;
    }

    public String getUnmutedIcon() {
        return unmutedIcon;
    }

    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
    }

    public boolean isMuted() {
        return muted;
    }

    public void showMuted() {
        muted = true;
        if (icons != null) {
            imageView.setImageBitmap(icons[0]);
        }
    }

    public void showUnmuted() {
        muted = false;
        if (icons != null) {
            imageView.setImageBitmap(icons[1]);
        }
    }
}
