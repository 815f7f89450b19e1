/*
 * Holds the state of one ad dialog: title, image and logo bitmaps, deep link, material URL,
 * playback duration and progress, and flags for loading, logo display and auto-play. Apart from
 * plain accessors it offers one derived check on the material URL. It also has a set of empty
 * playback, mute, close and load-failure callbacks that a subclass or anonymous instance can
 * override to react to player events.
 */
package com.vivo.ad.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.ad.splash.util.decoder.StringDecoder3;

public class AdDialogInfo {
    private String title;
    private Bitmap imageBitmap;
    private String deepLink;
    private boolean loaded;
    private Bitmap logoBitmap;
    private String materialUrl;
    private int duration;
    private int progress;
    private boolean showLogo;
    private boolean autoPlay;

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * False when materialUrl is null or empty, so endsWith never runs on null; otherwise true only
     * if the URL ends with the suffix returned by StringDecoder3 for key 135.
     */
    public boolean hasMaterialSuffix() {
        return !TextUtils.isEmpty(materialUrl) && materialUrl.endsWith(StringDecoder3.INSTANCE(new byte[]{}, 135));
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Each on* method below is an empty no-op here, so calling it has no effect unless an override
     * supplies behaviour.
     */
    public void onPlayStart(String type) {

    }

    public void onError(String msg) {

    }

    public void onVideoStateChanged(boolean state) {

    }

    public void onMuteChanged(boolean mute) {

    }

    public void onCloseChanged(boolean close) {

    }

    public void onLoadFailed(String errorMsg) {

    }

}
