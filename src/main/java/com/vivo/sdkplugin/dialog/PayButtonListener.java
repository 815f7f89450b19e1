/*
 * Handles a click on a CancelDialog button. It reports an event, closes the dialog, and then sends
 * a PayRequest built from AuthenticManager's current params through UnionSdkManager2. The
 * PayResultHandler it passes keeps this listener, so the payment reply can reach the same dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayButtonListener implements View.OnClickListener {
    public final PayConfirmDialog.CancelDialog dialog;

    public PayButtonListener(PayConfirmDialog.CancelDialog cancelDialog) {
        this.dialog = cancelDialog;
    }

    @Override
    public void onClick(View v) {
        PayConfirmDialog.showMessage(this.dialog.getContext(), StringDecoder3.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 13));
        this.dialog.dismiss();
        // The dialog is dismissed before the request is sent, but its context is still used below
        // to supply the package name.
        PayRequest request = new PayRequest();
        request.setParams(AuthenticManager.getInstance().getParams());
        UnionSdkManager2.getInstance().sendCommandWithPayListener(request, new PayResultHandler(this), this.dialog.getContext().getPackageName());
    }
}
