/* Stand-in for the channel ad SDK's ad-info dialog builder: an AdDialog placed by gravity with a dimmed background. */
package com.vivo.ad.extend.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDialog;

public class AdDialogBuilder {
    private final Context context;
    private AdItem adItem;
    private String sourceAppend;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AdDialogBuilder(Context context) {
        this.context = context;
    }

    public AdDialogBuilder setAdItem(AdItem adItem) {
        this.adItem = adItem;
        return this;
    }

    public AdDialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdDialogBuilder setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AdDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public AdDialog show(int gravity, float dimAmount) {
        AdDialog dialog = new AdDialog(context, adItem, sourceAppend);
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        dialog.showWithType(0);
        return dialog;
    }
}
