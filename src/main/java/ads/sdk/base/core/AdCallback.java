package ads.sdk.base.core;

import ads.banner.common.base.ActivityHost;
import app.ads.core.common.BannerListener;

/**
 * The caller's side of an opened ad: the Activity to show it in, and where a banner's view goes.
 */
public interface AdCallback extends BannerListener, ActivityHost {
}
