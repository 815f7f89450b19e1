package lib.ads.mediation.model.render;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import lib.ads.mediation.manager.AdViewListener;
import lib.ads.mediation.model.AdItem;
import sdk.ads.core.common.view.ViewUtils;

/**
 * Renders an ad on the full-screen ad page: the ad's view into the page, and under it a bar with the app's name.
 */
public class AdLoader {
    public static final String TAG = "AdLoader";
    private final Activity activity;
    private final AdItem item;

    public AdLoader(Activity activity, AdItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void render(AdViewListener listener) {
        if (item != null && item.getAdView() != null) {
            ViewUtils.removeView(item.getAdView());
            listener.onAdView(item.getAdView(), TAG);
        }
    }

    /** The bar under the ad: the app's name. */
    public View createView() {
        TextView bar = new TextView(activity);
        bar.setGravity(Gravity.CENTER);
        bar.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        return bar;
    }

    /** The page closes the ad: its view leaves the page and the ad is told. */
    public void close() {
        if (item != null) {
            ViewUtils.removeView(item.getAdView());
            item.close();
        }
    }
}
