/* Stand-in for the channel ad SDK's internal video-player callback. */
package com.vivo.mobilead.video;

public interface VideoPlayCallback {
    void onVideoError(int what, int extra, String msg);

    void onVideoPrepared();

    void onVideoCompletion();

    void onVideoPause();

    void onVideoResume();

    void onVideoStart();

    void onBufferingUpdate(int percent);

    void onProgress(long position, long total);

    void onRenderStart();
}
