/* Stand-in for the channel ad SDK's internal bitmap callback: forwards a loaded bitmap, ignores files and errors. */
package com.vivo.mobilead.util.resourceloader.image.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;

import java.io.File;

public abstract class ImageLoadCallback implements LoadCallback {
    public abstract void onLoaded(String url, Bitmap bitmap);

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    public void onFile(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
