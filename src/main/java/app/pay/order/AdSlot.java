package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class AdSlot implements AdModule {
  @Override
  public void onPreload() {
    AdSdkManager.getInstance();
  }

  @Override
  public void init(Context context) {
    AdSdkManager.getInstance().init(context);
  }

  @Override
  public void onActivityResume(Activity activity) {
    AdSdkManager.getInstance().activityOnResume(activity);
  }

  @Override
  public void onApplicationCreate(Application application) {
    AdSdkManager.getInstance().applicationOnCreate(application);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    AdSdkManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, intent);
  }

  @Override
  public void onActivityPause(Activity activity) {
    AdSdkManager.getInstance().activityOnPause(activity);
  }

  @Override
  public void onApplicationAttachBaseContext(Application application, Context context) {
    AdSdkManager.getInstance().applicationAttachBaseContext(application, context);
  }

  @Override
  public void onActivityCreate(Activity instance) {
    AdSdkManager.getInstance().activityOnCreate(instance);
  }

  @Override
  public void onActivityNewIntent(Intent intent) {
    AdSdkManager.getInstance().activityOnNewIntent(intent);
  }
}
