package sdk.ads.nativead.model;

import ads.core.adapter.banner.ViewRemoveTask;
import ads.sdk.core.ads.NativeAdBean;

/**
 * An ad slot as the native (self-render) agent reads it: ids, settings, and the events of its ad.
 */
public interface AdSlotInfo {
    int getId();

    /** The same id, under the name the load callback uses. */
    int getListener();

    String getType();

    String getPositionId();

    /** An extra of the slot; null when absent. */
    String getExtra(String key);

    void reportError(String source, String message, String code, String detail);

    void setErrorText(String source, String message, String code, String detail);

    void setLoadError(String code, String message);

    void markLoaded();

    /** The loaded ad, for the app to render. */
    void registerNative(NativeAdBean bean);

    /** What to run when the slot closes. */
    void setRemoveTask(ViewRemoveTask task);

    void onShow();

    void notifyClick();
}
