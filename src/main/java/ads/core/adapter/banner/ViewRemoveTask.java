/*
 * Close callback that drops this ad's cached view and bean from the host maps, both keyed by the
 * outer adapter's key, and then closes it on the host.
 */
package ads.core.adapter.banner;

import ads.core.banner.listener.AdCloseHandler;

/**
 * Drops the cached native view and bean for the ad and closes it on the host.
 */
public class ViewRemoveTask implements AdCloseHandler.CloseCallback {
  public final NativeAdListenerAdapter outer;

  public ViewRemoveTask(NativeAdListenerAdapter outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    // If a step throws, the later steps are skipped and the caller sees no error.
    try {
      outer.host.mNativeViews.remove(outer.keys.getKey());
      outer.host.mNativeBeans.remove(outer.keys.getKey());
      outer.host.closeMsg(outer.keys);
    }catch (Throwable throwable){
      // failures while closing are ignored
    }
  }
}
