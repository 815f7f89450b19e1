package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** A module that follows the app's start and the activities' lifecycle (found through its @ServiceImpl). */
public interface AdModule {
    void onPreload();

    void init(Context context);

    void onApplicationAttachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onActivityNewIntent(Intent intent);
}
