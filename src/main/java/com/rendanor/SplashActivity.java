/*
 * Shows a mediated ad full screen for the ad slot whose index arrives in the launch intent, and
 * finishes at once if no index is given. The AdLoader renders the ad into the top container and
 * adds its own view to the fallback container. A countdown runs for 15 seconds, then a close
 * button replaces it. Tapping the button drops the slot from the dispatcher, closes the loader,
 * shows the ad held at the same index in AdManager, and finishes. The back key is ignored, so the
 * button is the normal way out.
 */
package com.rendanor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dw.rsds.vivo.R;
import com.widget.CountdownView;

import ads.sdk.core.base.log.Logger;
import sdk.ads.core.common.util.ThreadHelper;
import lib.ads.mediation.manager.AdDispatcher;
import lib.ads.mediation.manager.AdManager;
import lib.ads.mediation.manager.AdViewListener;
import lib.ads.mediation.model.AdItem;
import lib.ads.mediation.model.render.AdLoader;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    public LinearLayout topContainer;
    public LinearLayout fallbackContainer;

    public AdLoader adLoader;
    public AdItem adItem;

    /**
     * -1 is the sentinel for a missing intent extra.
     */
    public int position;  // 广告在管理器中的id

    public CountdownView progressBar;

    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 89));
        this.setContentView(R.layout.u6t);

        // Falls back to -1 when the extra is absent. The check below treats that as fatal.
        position = getIntent().getIntExtra(
                TextDecoder.decode(new byte[]{}, 128), -1);
        if (position == -1)  {
            Logger.log(TAG, TextDecoder.decode(new byte[]{}, 234));
            finish();
            // The return keeps the loader and views below from being set up for a finished
            // activity.
            return;
        }

        adItem = AdDispatcher.getDispatcher().getItem(position);

        // The loader is built from whatever item the dispatcher returns for this index.
        adLoader = new AdLoader(SplashActivity.this, adItem);

        topContainer = findViewById(R.id.ul);
        fallbackContainer = findViewById(R.id.fr6);
        progressBar = findViewById(R.id.qek);
        closeButton = findViewById(R.id.cqq);
        adLoader.render(new AdViewListener() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void onAdView(View view, String tag) {
                // The view's own layout params are kept. If it has none, it is set to fill the
                // container.
                ViewGroup.LayoutParams paramContent = view.getLayoutParams();
                if (paramContent == null) {
                    paramContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                view.setLayoutParams(paramContent);

                // The containers are cleared before adding, so a repeated callback leaves one ad
                // view in each rather than stacking them.
                topContainer.removeAllViews();
                topContainer.addView(view);
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(adLoader.createView());

            }

        });
        startTimeoutAndClose();


    }

    /**
     * Wires the 15-second countdown and the close button. It runs once, from onCreate, after the
     * views are found.
     */
    public final void startTimeoutAndClose() {
        // 15秒后显示关闭按钮并隐藏倒计时
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        }, 15000L);
        progressBar.setVisibility(View.VISIBLE);
        // Posting to the view delays the start until the view is attached and has been laid out.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.startCountdown(15000L);
                progressBar.setProgress(15L);
            }

        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // adLoader is nulled after the first handled tap, so later taps skip this
                    // block.
                    if (adLoader != null) {

                        // The slot is removed from the dispatcher before the loader closes and the
                        // next ad is shown.
                        AdDispatcher.getDispatcher().remove(position);
                        adLoader.close();

                        AdManager.getManager().showAd(position).show();

                        adLoader = null;

                        SplashActivity.this.finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SplashActivity.this.finish();
                }
            }
        });
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
}
