package lib.ads.mediation.manager;

import android.app.Activity;
import android.view.View;

/**
 * The page that an ad is rendered into: its Activity, and where the rendered ad view goes.
 */
public abstract class AdViewListener {
    public abstract Activity getActivity();

    public abstract void onAdView(View view, String tag);
}
