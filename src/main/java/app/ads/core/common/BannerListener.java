package app.ads.core.common;

import android.app.Activity;
import android.view.View;

/**
 * The host of a banner: the Activity it is shown in, and where its view goes.
 */
public interface BannerListener {
    Activity getActivity();

    void addBannerView(View view, String tag);
}
