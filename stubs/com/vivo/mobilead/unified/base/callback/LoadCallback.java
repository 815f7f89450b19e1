package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/** Stand-in for the ad SDK's bitmap load callback: the bitmap under the key, or null. */
public interface LoadCallback {
    void onLoad(String key, Bitmap bitmap);
}
