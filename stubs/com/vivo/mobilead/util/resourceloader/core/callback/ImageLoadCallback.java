/* Stand-in for the channel ad SDK's internal image-load callback adapter: forwards the loader's calls to its own names. */
package com.vivo.mobilead.util.resourceloader.core.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.resource.loader.callback.LoadCallback;

import java.io.File;

public abstract class ImageLoadCallback implements LoadCallback {
    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public abstract void onFailed(VivoAdError error);

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }

    @Override
    public void onFile(String url, byte[] bytes, File file) {
        onFileLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
