/*
 * Implements AdModule by forwarding each application and activity lifecycle callback, unchanged,
 * to the EventTracker singleton, so EventTracker sees the callbacks in the order the host delivers
 * them.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.em.tracking.EventTracker;
import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AdSlot implements AdModule {
  @Override
  public void onPreload() {
    // The returned instance is discarded; the call only triggers whatever EventTracker.getInstance
    // does on first access, ahead of init.
    EventTracker.getInstance();
  }

  @Override
  public void init(Context context) {
    // Every other callback here reaches this same instance, so whatever init sets up from the
    // Context is shared with them.
    EventTracker.getInstance().init(context);
  }

  @Override
  public void onActivityResume(Activity activity) {
    EventTracker.getInstance().activityOnResume(activity);
  }

  @Override
  public void onApplicationCreate(Application application) {
    EventTracker.getInstance().applicationOnCreate(application);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    EventTracker.getInstance().activityOnActivityResult(activity, requestCode, resultCode, intent);
  }

  @Override
  public void onActivityPause(Activity activity) {
    EventTracker.getInstance().activityOnPause(activity);
  }

  @Override
  public void onApplicationAttachBaseContext(Application application, Context context) {
    EventTracker.getInstance().applicationAttachBaseContext(application, context);
  }

  @Override
  public void onActivityCreate(Activity instance) {
    EventTracker.getInstance().activityOnCreate(instance);
  }

  @Override
  public void onActivityNewIntent(Intent intent) {
    EventTracker.getInstance().activityOnNewIntent(intent);
  }
}
