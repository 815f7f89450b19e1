package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class BitmapUtil {

    public static Bitmap decodeBitmap(String path) {
        Bitmap b = null;
        if (!TextUtils.isEmpty(path)) {
            byte[] buffer = Base64.decode(path, 0);
            if (buffer != null && buffer.length > 0) {
                b = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
        }
        return b;
    }

    public static Bitmap decodeScaledBitmap(String path, int desiredWidth, int desiredHeight) {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap != null) {
            if (desiredWidth > 0 && desiredHeight > 0
                    && (bitmap.getWidth() != desiredWidth || bitmap.getHeight() != desiredHeight)) {
                Bitmap newB = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                if (newB != bitmap) {
                    bitmap.recycle();
                    bitmap = newB;
                }
            }
        }
        return bitmap;
    }

    public static Drawable getDrawableByName(Context context, String imgDrawableName) {
        if (context != null && !TextUtils.isEmpty(imgDrawableName)) {
            Resources res = context.getResources();
            if (res != null) {
                try {
                    return res.getDrawable(res.getIdentifier(imgDrawableName, StringDecoder.decode(new byte[]{}, 166), context.getPackageName()));
                } catch (Exception e) {
                    Logger.log(StringDecoder3.decode(new byte[]{}, 184));
                }
            }
        }
        return null;
    }
}
