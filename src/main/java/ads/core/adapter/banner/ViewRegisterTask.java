/*
 * Hands the renderer's laid-out ad to the host: the container, the views and the layout params go
 * to the host's registerView, along with the outer adapter's keys and this task's own keys.
 */
package ads.core.adapter.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ads.core.banner.ads.AdHolder;
import ads.core.banner.ads.ConfigKeys;
import ads.core.banner.ads.NativeAdRenderer;
import ads.sdk.banner.core.NativeAdLoadCallback;

/**
 * Registers the rendered ad views with the host once the renderer has laid them out.
 */
public class ViewRegisterTask implements NativeAdRenderer.RegisterCallback {
  public final NativeAdLoadCallback outer;
  public final ConfigKeys keys;

  public ViewRegisterTask(NativeAdLoadCallback outer,
      ConfigKeys keys) {
    this.outer = outer;
    this.keys = keys;
  }

  @Override
  public void run(AdHolder viewRender,List<View> views,FrameLayout.LayoutParams layoutParams) {
    // getContainer is cast to ViewGroup, so a container of any other type throws
    // ClassCastException here.
    outer.outer.registerView((ViewGroup) viewRender.getContainer(),views,outer.slot,layoutParams, this.keys);
  }
}
