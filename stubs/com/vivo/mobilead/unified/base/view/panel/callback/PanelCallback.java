/* Stand-in for the channel ad SDK's internal panel callback: 501 close, 502 continue, 503 item, 504 leave, 505 button. */
package com.vivo.mobilead.unified.base.view.panel.callback;

import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.unified.base.view.panel.model.Item;

public interface PanelCallback {
    void onPanelClick(int clickType, Item item, AdClickInfo adClickInfo);
}
