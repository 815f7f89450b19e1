/*
 * Dismisses the activity's progress indicator, then shows a short toast when the account helper
 * reports a nonzero status.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;

import app.ad.splash.util.decoder.StringDecoder3;

public class StatusToastTask implements Runnable {
    public final Activity activity;
    public final UnionSdkManager2 controller;

    public StatusToastTask(UnionSdkManager2 controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissal happens first and unconditionally, so the progress indicator is gone whether
        // or not the toast appears.
        UnionSdkManager2.dismissProgress(this.controller, this.activity);
        // The null check guards the status read; a missing helper or a status of 0 means no toast.
        if (UnionSdkManager2.getAccountHelper(this.controller) != null && UnionSdkManager2.getAccountHelper(this.controller).getStatus() != 0) {
            Toast.makeText(UnionSdkManager2.getAppContext(this.controller), SdkStrings.getString(StringDecoder3.decode(new byte[0], 234)), Toast.LENGTH_SHORT).show();
        }
    }
}
