/*
 * Handles a tap on the cancel dialog. It shows a message, cancels the dialog, then reports a
 * failed verification with code 106 to the shared AuthenticManager instance.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthenticManager;

import app.ad.splash.util.decoder.StringDecoder;

public class CancelClickListener implements View.OnClickListener {
    public final PayConfirmDialog.CancelDialog dialog;

    public CancelClickListener(PayConfirmDialog.CancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PayConfirmDialog.showMessage(this.dialog.getContext(), StringDecoder.timer(new byte[0], 182), StringDecoder.timer(new byte[0], 142));
        this.dialog.cancel();
        AuthenticManager.getInstance().onVerifyFailed(106);
    }
}
