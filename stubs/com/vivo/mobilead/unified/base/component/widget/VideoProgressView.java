/*
 * Stand-in for the channel ad SDK's video node of its templates, over android.widget.VideoView: plays its source and
 * reports prepare, start, progress (every 500 ms), pause, resume, completion and errors to its callback.
 */
package com.vivo.mobilead.unified.base.component.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.video.VideoPlayCallback;

public class VideoProgressView extends NativeViewBase {
    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayCallback callback;
    private MediaPlayer player;
    private String src = "";
    private boolean prepared;
    private boolean started;
    private boolean autoStart;
    private boolean muted;
    private boolean volumeEnabled = true;
    private boolean looping;
    private int videoWidth;
    private int videoHeight;
    private String adLogo;
    private String adText;
    private long pausePosition;
    private long playedDuration;
    private long playingSince;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (callback != null && videoView.isPlaying()) {
                callback.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            handler.postDelayed(this, 500);
        }
    };

    public VideoProgressView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                prepared = true;
                applyVolume();
                if (mp != null) {
                    mp.setLooping(looping);
                }
                if (callback != null) {
                    callback.onVideoPrepared();
                }
                if (autoStart) {
                    start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopProgress();
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopProgress();
                if (callback != null) {
                    callback.onVideoError(what, extra, "");
                }
                return true;
            }
        });
    }

    public void setSrc(String src) {
        this.src = src == null ? "" : src;
        prepared = false;
        started = false;
        if (!TextUtils.isEmpty(this.src)) {
            videoView.setVideoURI(Uri.parse(this.src));
        }
    }

    public String getSrc() {
        return src;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (!prepared) {
            autoStart = true;
            return;
        }
        boolean first = !started;
        started = true;
        videoView.start();
        playingSince = SystemClock.elapsedRealtime();
        handler.removeCallbacks(progress);
        handler.post(progress);
        if (callback != null) {
            if (first) {
                callback.onVideoStart();
                callback.onRenderStart();
            } else {
                callback.onVideoResume();
            }
        }
    }

    public void playFromStart() {
        if (prepared) {
            videoView.seekTo(0);
            start();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausePosition = videoView.getCurrentPosition();
            stopProgress();
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        if (started && !videoView.isPlaying()) {
            start();
        }
    }

    public void release() {
        stopProgress();
        videoView.stopPlayback();
        prepared = false;
        started = false;
    }

    public void seekTo(long position) {
        pausePosition = position;
        if (!TextUtils.isEmpty(src)) {
            videoView.setVideoURI(Uri.parse(src));
        }
        videoView.seekTo((int) position);
    }

    private void stopProgress() {
        handler.removeCallbacks(progress);
        if (playingSince > 0) {
            playedDuration += SystemClock.elapsedRealtime() - playingSince;
            playingSince = 0;
        }
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted || !volumeEnabled ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public int getDuration() {
        return prepared ? videoView.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    public long getPausePosition() {
        return pausePosition;
    }

    public long getPlayedDuration() {
        return playedDuration;
    }

    public void onVideoStarted() {
        videoView.setBackground(null);
    }

    public void onPlayError() {
        release();
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    public void setVolumeEnabled(boolean volumeEnabled) {
        this.volumeEnabled = volumeEnabled;
        applyVolume();
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }
}
