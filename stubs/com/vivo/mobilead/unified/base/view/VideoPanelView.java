/* Stand-in for the channel ad SDK's internal leave panel with the video config's rank items (503) above the buttons. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdRankItem;

public class VideoPanelView extends PanelView {
    public VideoPanelView(Context context) {
        super(context);
    }

    @Override
    public void bind(AdItem adItem) {
        super.bind(adItem);
        for (AdRankItem rankItem : adItem.getVideoConfig().getPanelItems()) {
            addButton(String.valueOf(rankItem.getCount()), 503);
        }
    }
}
