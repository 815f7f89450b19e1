package ads.banner.common.base;

import android.app.Activity;

/**
 * The host that an ad is opened in.
 */
public interface ActivityHost {
    Activity getActivity();
}
