/* Stand-in for the channel ad SDK's internal resource-load callback. */
package com.vivo.mobilead.util.resource.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface LoadCallback {
    void onBitmap(String url, Bitmap bitmap);

    void onFile(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
