package com.vivo.sdkplugin.dialog;

import android.view.View;

/**
 * The OK button of the message page: closes the message.
 */
public class OkClickListener implements View.OnClickListener {
    public final PayDialogPage.MessageDialog dialog;

    public OkClickListener(PayDialogPage.MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
