/* Stand-in for the channel ad SDK's public video-event listener. */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
