package lib.ads.mediation.model;

import android.view.View;

/**
 * An ad to show on the full-screen ad page: its rendered view, and what runs when the page closes it.
 */
public class AdItem {
    private final View adView;
    private final Runnable onClose;

    public AdItem(View adView, Runnable onClose) {
        this.adView = adView;
        this.onClose = onClose;
    }

    public View getAdView() {
        return adView;
    }

    public void close() {
        if (onClose != null) {
            onClose.run();
        }
    }
}
