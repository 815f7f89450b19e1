/*
 * Close callback that drops this ad's cached view and bean from the host maps, both keyed by the
 * outer adapter's key, and then closes it on the host.
 */
package ads.core.adapter.banner;

import ads.core.banner.listener.AdCloseHandler;
import ads.sdk.banner.core.NativeAdLoadCallback;

/**
 * Drops the cached native view and bean for the ad and closes it on the host.
 */
public class ViewRemoveTask implements AdCloseHandler.CloseCallback {
  public final NativeAdLoadCallback outer;

  public ViewRemoveTask(NativeAdLoadCallback outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // If a step throws, the later steps are skipped and the caller sees no error.
    try {
      outer.outer.mNativeViews.remove(outer.slot.getId());
      outer.outer.mNativeBeans.remove(outer.slot.getId());
      outer.outer.closeMsg(outer.slot);
    }catch (Throwable throwable){
      // failures while closing are ignored
    }
  }
}
