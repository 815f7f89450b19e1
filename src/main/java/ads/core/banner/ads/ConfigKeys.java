package ads.core.banner.ads;

import sdk.ads.nativead.bean.NativeBean;

/**
 * A loaded native ad as the register task hands it on.
 */
public interface ConfigKeys extends NativeBean {
}
