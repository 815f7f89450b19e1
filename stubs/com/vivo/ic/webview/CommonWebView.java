/* Stand-in for the channel "ic" library's WebView: JavaScript on, and it remembers whether the user touched it. */
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    private boolean clicked;

    public CommonWebView(Context context) {
        this(context, null, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isClick() {
        return clicked;
    }
}
