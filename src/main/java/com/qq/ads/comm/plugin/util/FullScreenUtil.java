/*
 * Captures and changes the full-screen state of an activity that may host an AdVideoView.
 * getScreenFlags packs video playback, action bar visibility and the window FLAG_FULLSCREEN bit
 * into an int. applyScreenFlags reads such an int back and sets each part whose bit is present,
 * while setFullScreen forces the full-screen state. A value taken from getScreenFlags before
 * setFullScreen can therefore be passed to applyScreenFlags to return to the earlier state. The
 * canUse and isIcs checks report API level 14 availability.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.video.AdVideoView;
import com.qq.e.comm.plugin.video.VideoController;

import app.ad.splash.util.decoder.CipherStrings;
import app.ad.splash.util.decoder.DecodeStrings;

public class FullScreenUtil {

    /**
     * Collects the current video, action bar and window full-screen state as a bit set.
     */
    @TargetApi(11)
    public static int getScreenFlags(Context context) {
        // Parts that cannot be read set no bits: with no video view, no activity or no action bar,
        // that part's pair stays 0. Example: playing video, a visible action bar and a full-screen
        // window give 0x4 | 0x1 | 0x20 = 0x25.
        int flags = 0;
        AdVideoView vv = AdVideoView.from(context);
        if (vv != null) {
            boolean isVideoPlaying = isVideoPlaying(vv);
            flags |= isVideoPlaying ? FLAG_VIDEO_PLAYING : FLAG_VIDEO_NOT_PLAYING;
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= (actionBar.isShowing() ? FLAG_ACTION_BAR_SHOWING : FLAG_ACTION_BAR_HIDDEN);
            }

            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params != null) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    flags |= FLAG_WINDOW_FULL_SCREEN;
                } else {
                    flags |= FLAG_WINDOW_NON_FULL_SCREEN;
                }
            }
        }

        return flags;
    }

    @TargetApi(11)
    public static void applyScreenFlags(Context context, int screenFlags) {
        AdVideoView vv = AdVideoView.from(context);
        if (vv != null) {
            // When both bits of a pair are set, the play bit wins here, while for the action bar
            // the hide bit and for the window the non-full-screen bit win; a pair with neither bit
            // leaves that part unchanged, so 0 changes nothing.
            boolean needPlayVideo = (screenFlags & FLAG_VIDEO_PLAYING) > 0;
            if (needPlayVideo) {
                setVideoPlaying(vv, true);
            } else {
                boolean pauseVideo = (screenFlags & FLAG_VIDEO_NOT_PLAYING) > 0;
                if (pauseVideo) {
                    setVideoPlaying(vv, false);
                }
            }
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((screenFlags & FLAG_ACTION_BAR_HIDDEN) > 0) {
                    actionBar.hide();
                } else if ((screenFlags & FLAG_ACTION_BAR_SHOWING) > 0) {
                    actionBar.show();
                }
            }

            if ((screenFlags & FLAG_WINDOW_NON_FULL_SCREEN) > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((screenFlags & FLAG_WINDOW_FULL_SCREEN) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private static void setVideoPlaying(AdVideoView vv, boolean playing) {
        VideoController mediaPlayer = vv.getController();
        if (mediaPlayer != null) {
            mediaPlayer.setAutoPlay(false);
            if (playing) {
                mediaPlayer.play();
            } else {
                mediaPlayer.pause();
            }
        }
    }

    private static boolean isVideoPlaying(AdVideoView vv) {
        VideoController controller = vv.getController();
        // A view without a controller counts as not playing, so getScreenFlags records the
        // not-playing bit for it.
        if (controller == null) {
            return false;
        }
        return controller.isPlaying();
    }

    @TargetApi(11)
    public static void setFullScreen(Context context) {
        AdVideoView vv = AdVideoView.from(context);
        if (vv != null) {
            // Full screen here means video paused, action bar hidden and FLAG_FULLSCREEN set;
            // setFlags with the same mask and value only touches that one window flag.
            setVideoPlaying(vv, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; a null context, or a
     * chain ending in anything else, gives null, and every caller then skips the activity part.
     */
    public static Activity getActivity(Context ctx) {
        Activity activity = null;
        if (ctx != null) {
            if (ctx instanceof Activity) {
                activity = (Activity) ctx;
            } else if (ctx instanceof ContextWrapper) {
                ContextWrapper cw = (ContextWrapper) ctx;
                activity = getActivity(cw.getBaseContext());
            }
        }
        return activity;
    }

    public static boolean canUseWindowFlags() {
        try {
            // True only when the named class loads and the API level is at least 14; a missing
            // class is caught and treated as unsupported.
            Class.forName(DecodeStrings.decode(new byte[]{}, 249));
            if (Build.VERSION.SDK_INT >= 14) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            // class not present: treated as unsupported
        }

        return false;
    }

    public static boolean canUseActionBarFlags() {
        try {
            Class.forName(CipherStrings.decode(new byte[]{}, 131));
            if (Build.VERSION.SDK_INT >= 14) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            // class not present: treated as unsupported
        }

        return false;
    }

    public static boolean isIcsSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /**
     * Each part has a pair of bits, one per state, so a stored value can leave a part unchanged by
     * having neither of its bits set.
     */
    private static final int FLAG_VIDEO_PLAYING = 0x4;
    private static final int FLAG_VIDEO_NOT_PLAYING = 0x8;
    private static final int FLAG_ACTION_BAR_SHOWING = 0x1;
    private static final int FLAG_ACTION_BAR_HIDDEN = 0x2;
    private static final int FLAG_WINDOW_FULL_SCREEN = 0x20;
    private static final int FLAG_WINDOW_NON_FULL_SCREEN = 0x10;
}
