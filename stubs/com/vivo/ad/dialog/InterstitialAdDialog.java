package com.vivo.ad.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.view.AdViewCallback;
import com.vivo.ad.view.InteractionView;
import com.vivo.mobilead.report.AdReporter;

/**
 * Stand-in for the ad SDK's dialog-style (interstitial) ad on the {@link BaseAdDialog} shell: its content is the
 * ad's title from {@link AdDialogInfo} above the interaction container that holds the ad content view.
 */
public class InterstitialAdDialog extends BaseAdDialog {

    public InterstitialAdDialog(Context context, AdItem adModel, AdScoreInfo adData, AdDialogInfo dialogInfo,
                                String adPositionId, AdViewCallback adViewCallback, AdReporter adReporter, int adType) {
        super(context, adModel, adData, dialogInfo, adPositionId, adViewCallback, adReporter, adType);
    }

    @Override
    public void createContentView() {
        titleView = new TextView(getContext());
        contentLayout.addView(titleView);
        interactionView = new InteractionView(getContext());
        contentLayout.addView(interactionView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData() {
        if (dialogInfo != null) {
            titleView.setText(dialogInfo.getTitle());
        }
        setContentView(rootLayout);
    }
}
