package app.ads.core.common;

/**
 * An ad slot as the channel banner agent reads it: its ids and the events of its banner.
 */
public interface AdSlotInfo {
    String getPositionId();

    int getSlotId();

    void onLoadRequested();

    void onLoadSuccess();

    void onAdReady();

    void onAdShow();

    void reportShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String source, String message, String code, String detail);
}
