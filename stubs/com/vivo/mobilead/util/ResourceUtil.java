package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

/** Stand-in for the ad SDK's resource lookup: a drawable of the app by name, or null. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static Bitmap getBitmap(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}
