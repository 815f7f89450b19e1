/* Stand-in for the channel ad SDK's internal leave panel: the ad's title as a button (505), continue (502), close (501). */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.unified.base.view.panel.AdPanel;
import com.vivo.mobilead.unified.base.view.panel.callback.PanelCallback;
import com.vivo.mobilead.unified.base.view.panel.model.Item;

public class PanelView implements AdPanel<AdItem> {
    protected final Dialog dialog;
    protected final LinearLayout content;
    protected PanelCallback callback;
    protected AdItem adItem;

    public PanelView(Context context) {
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(content);
    }

    protected Button addButton(String text, final int clickType) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    callback.onPanelClick(clickType, new Item(location[0], location[1]), AdClickInfo.OTHER);
                }
            }
        });
        content.addView(button);
        return button;
    }

    @Override
    public void setPanelCallback(PanelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void bind(AdItem adItem) {
        this.adItem = adItem;
        content.removeAllViews();
        addButton(adItem.getTitle(), 505);
        addButton("Continue", 502);
        addButton("Close", 501);
    }

}
