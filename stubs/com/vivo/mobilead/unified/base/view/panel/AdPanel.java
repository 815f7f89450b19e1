/* Stand-in for the channel ad SDK's internal panel shown when a reward video is left early. */
package com.vivo.mobilead.unified.base.view.panel;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.panel.callback.PanelCallback;

public interface AdPanel<T> {
    void setPanelCallback(PanelCallback callback);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void show();

    void bind(T data);
}
