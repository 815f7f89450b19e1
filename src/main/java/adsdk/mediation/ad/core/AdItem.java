package adsdk.mediation.ad.core;

import android.text.TextUtils;

import java.util.HashMap;

import ad.mediation.sdk.core.AdTrafficMonitor;
import ads.core.adapter.banner.ViewRemoveTask;
import ads.sdk.core.ads.NativeAdBean;

/**
 * One ad request (an ad slot): its settings by key (type, position id, app id, and whatever else the caller or
 * the agents put), an id for the agents' tables, and the events of its ad (loaded, shown, clicked, closed,
 * error), which go to the caller's listener and, loads and shows, to the abnormal-traffic counter. The channel
 * agents read it under their own names.
 */
public class AdItem implements app.ads.core.common.AdSlotInfo, sdk.ads.nativead.model.AdSlotInfo,
        ads.banner.common.base.AdSlot {
    public static final String KEY_TYPE = "type";
    public static final String KEY_POSITION_ID = "positionId";
    public static final String KEY_APP_ID = "appId";

    /** The events of the slot's ad, for the caller. */
    public interface Listener {
        void onLoaded(AdItem item);

        void onShown(AdItem item);

        void onClicked(AdItem item);

        void onClosed(AdItem item);

        void onRewarded(AdItem item);

        void onError(AdItem item, String code, String message);
    }

    private static int lastId;
    private final HashMap<String, String> params;
    private final int id;
    private Listener listener;
    private NativeAdBean nativeBean;
    private ViewRemoveTask removeTask;

    public AdItem(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
        synchronized (AdItem.class) {
            id = ++lastId;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // ids and settings

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getSlotId() {
        return id;
    }

    @Override
    public int getListener() {
        return id;
    }

    /** The key of the request: its position id, which the agents load it for. */
    public String getKey() {
        return getPositionId();
    }

    public String getAdKey() {
        return getKey();
    }

    @Override
    public String getType() {
        return getParam(KEY_TYPE);
    }

    @Override
    public String getPositionId() {
        return getParam(KEY_POSITION_ID);
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getLabel() {
        return getType() + "#" + id;
    }

    @Override
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** An extra of the slot; null when absent. */
    @Override
    public String getExtra(String key) {
        return params.get(key);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public String toLogString() {
        return id + " " + params;
    }

    public NativeAdBean getNativeBean() {
        return nativeBean;
    }

    // loaded

    /** The load answered; the caller hears of the ad with {@link #notifyLoaded()}. */
    @Override
    public void markLoaded() {
    }

    public void notifyLoaded() {
        AdTrafficMonitor.getInstance().recordEvent(getType());
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    @Override
    public void onLoadRequested() {
    }

    @Override
    public void onLoadSuccess() {
        notifyLoaded();
    }

    @Override
    public void onAdReady() {
        markLoaded();
    }

    @Override
    public void onLoaded() {
        markLoaded();
    }

    @Override
    public void onReady() {
        notifyLoaded();
    }

    @Override
    public void registerNative(NativeAdBean bean) {
        nativeBean = bean;
        notifyLoaded();
    }

    // shown

    @Override
    public void onAdShow() {
        AdTrafficMonitor.getInstance().markPending(getType());
        if (listener != null) {
            listener.onShown(this);
        }
    }

    @Override
    public void onShow() {
        onAdShow();
    }

    @Override
    public void onAdShown() {
        onAdShow();
    }

    @Override
    public void reportShow() {
        AdTrafficMonitor.getInstance().reportPageView(getType());
    }

    @Override
    public void reportShown() {
        reportShow();
    }

    // clicked

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    @Override
    public void notifyClick() {
        onAdClick();
    }

    @Override
    public void onAdClicked() {
        onAdClick();
    }

    // closed

    @Override
    public void setRemoveTask(ViewRemoveTask task) {
        removeTask = task;
    }

    @Override
    public void onAdClose() {
        if (removeTask != null) {
            ViewRemoveTask task = removeTask;
            removeTask = null;
            task.run();
        }
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    @Override
    public void onAdClosed() {
        onAdClose();
    }

    /** The user earned the ad's reward (a rewarded video watched). */
    public void onRewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    // errors

    public void notifyError(String code, String message) {
        if (listener != null) {
            listener.onError(this, code, message);
        }
    }

    @Override
    public void onAdFailed(String source, String message, String code, String detail) {
        notifyError(code, TextUtils.isEmpty(detail) ? source + message : detail);
    }

    @Override
    public void reportError(String source, String message, String code, String detail) {
        onAdFailed(source, message, code, detail);
    }

    @Override
    public void setErrorText(String source, String message, String code, String detail) {
        onAdFailed(source, message, code, detail);
    }

    @Override
    public void setLoadError(String code, String message) {
        notifyError(code, message);
    }

    @Override
    public void onLoadFailed(String code, String message) {
        notifyError(code, message);
    }

    @Override
    public void onShowFailed(String code, String message) {
        notifyError(code, message);
    }
}
