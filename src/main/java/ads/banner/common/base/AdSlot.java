package ads.banner.common.base;

/**
 * An ad slot as the floating-icon agent reads it: ids, settings, and the events of its icon.
 */
public interface AdSlot {
    int getId();

    String getPositionId();

    String getType();

    /** A setting of the slot; "" when absent. */
    String getParam(String key);

    void reportError(String source, String message, String code, String detail);

    void onAdClicked();

    void onAdShown();

    void reportShown();

    void onLoaded();

    void onReady();

    void onAdClosed();

    void onShowFailed(String code, String message);

    void onLoadFailed(String code, String message);
}
