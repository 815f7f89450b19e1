/* Stand-in for the channel ad SDK's internal text view of the text template node: border, corners, colour or picture background. */
package com.vivo.mobilead.unified.base.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class NativeTextWidget extends TextView {
    private ImageView.ScaleType scaleType;
    private int borderWidth;
    private final float[] radii = new float[8];

    public NativeTextWidget(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setBorderWidth(int unit, float width) {
        borderWidth = (int) width;
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setTvBg(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadii(radii);
        bg.setStroke(borderWidth, color);
        setBackground(bg);
    }

    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void setPicBgData(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }
}
