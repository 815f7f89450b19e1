/*
 * Stand-in for the channel ad SDK's feedback / ad-info dialog of an ad: shows the ad's title for the chosen kind and
 * tells its listener when it shows and when it goes.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

public class AdDialog extends Dialog {
    public interface DialogListener {
        void dismiss();

        void onShow();
    }

    private final AdItem adItem;
    private DialogListener dialogListener;
    private int type = -1;

    public AdDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public int getType() {
        return type;
    }

    public void showWithType(int type) {
        this.type = type;
        TextView text = new TextView(getContext());
        text.setText(adItem == null ? "" : adItem.getTitle());
        setContentView(text);
        show();
        if (dialogListener != null) {
            dialogListener.onShow();
        }
    }
}
