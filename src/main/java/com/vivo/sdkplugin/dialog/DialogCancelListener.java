package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/**
 * A cancelled buy prompt closes its page; the buttons that cancel it report their own codes.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PayConfirmDialog page;

    public DialogCancelListener(PayConfirmDialog page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        page.finish();
    }
}
