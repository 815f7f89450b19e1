/* Stand-in for the channel ad SDK's internal tip of the reward view: a short text shown over the video. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class LoadingView extends TextView {
    public LoadingView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void showText(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
