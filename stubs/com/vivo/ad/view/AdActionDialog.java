package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.AdItem;

/**
 * Stand-in for the ad SDK's feedback dialog of an ad: shows itself with the chosen option and tells its
 * listener when it shows and when it goes.
 */
public class AdActionDialog extends Dialog {
    private final AdItem adItem;
    private final String positionId;
    private ActionListener actionListener;
    private int selectedIndex = -1;

    public AdActionDialog(Context context, AdItem adItem, String positionId) {
        super(context);
        this.adItem = adItem;
        this.positionId = positionId;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.dismiss();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void show(int index) {
        selectedIndex = index;
        show();
        if (actionListener != null) {
            actionListener.onShow();
        }
    }

    public interface ActionListener {
        void dismiss();

        void onShow();
    }
}
