/*
 * Handles the confirm button of the retry dialog. On the first tap it shows a message and launches
 * a target through AppUtils from the dialog's activity. Later taps do nothing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.AppUtils;

import app.ad.splash.util.decoder.StringDecoder3;

public class ConfirmClickListener implements View.OnClickListener {
    public final PayConfirmDialog.RetryDialog dialog;

    public ConfirmClickListener(PayConfirmDialog.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // only the first click is handled
        if (!this.dialog.clicked) {
            // The flag is set before the launch, so repeated quick taps cannot start a second
            // launch.
            this.dialog.clicked = true;
            PayConfirmDialog.showMessage(this.dialog.getContext(), StringDecoder3.INSTANCE(new byte[0], 10), StringDecoder3.INSTANCE(new byte[0], 129));
            AppUtils.launch((Activity)this.dialog.getActivity(), StringDecoder3.INSTANCE(new byte[0], 16));
        }

    }
}
