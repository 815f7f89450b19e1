/*
 * Builds a modal dialog from a layout resource whose one wired button records a flag through
 * CacheLogger, reports an event and dismisses the dialog. The view is built inside the
 * constructor, so the dialog is ready to show once created.
 */
package app.privacy.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dw.rsds.vivo.R;
import com.app.tracking.EventReporter;

import shared.module.core.api.log.CacheLogger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int i) {
        super(context, i);
        initView();
    }

    public void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.v0d, null);
        inflate.findViewById(R.id.vsf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the choice, report it and close the dialog.
                CacheLogger.log(StringDecoder3.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 149), true);
                EventReporter.reportEvent(StringDecoder3.decode(new byte[]{}, 87));
                ConfirmDialog.this.dismiss();
            }
        });
        // Back presses and outside touches cannot close it, so the wired button is the only shown
        // way to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(inflate);
    }
}
