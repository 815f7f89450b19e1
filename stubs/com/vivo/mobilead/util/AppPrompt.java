package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's "open the app just installed" prompt: a dialog over the activity naming the app,
 * whose button opens it.
 */
public class AppPrompt {
    private final Activity activity;
    private AlertDialog dialog;

    public AppPrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appLabel) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(appLabel)
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("Close", null)
                .create();
        dialog.show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
