package com.qq.e.comm.plugin.video;

/** Stand-in for the com.qq.e plug-in's video controller; no player is rebuilt, it keeps the play state. */
public class VideoController {
    private boolean autoPlay = true;
    private boolean playing;

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void play() { playing = true; }
    public void pause() { playing = false; }
    public boolean isPlaying() { return playing; }
}
