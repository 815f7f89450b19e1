/*
 * Handles the later button of the retry dialog. It shows a message, reports a failed verification
 * with code 101, and cancels the dialog. Unlike the cancel path, the failure is reported before
 * the dialog is cancelled.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.unionsdk.pay2.AuthenticManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class LaterClickListener implements View.OnClickListener {
    public final PayConfirmDialog.RetryDialog dialog;

    public LaterClickListener(PayConfirmDialog.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PayConfirmDialog.showMessage(this.dialog.getContext(), StringDecoder.timer(new byte[0], 243), StringDecoder3.INSTANCE(new byte[] {-80}, 129));
        AuthenticManager.getInstance().onVerifyFailed(101);
        this.dialog.cancel();
    }
}
