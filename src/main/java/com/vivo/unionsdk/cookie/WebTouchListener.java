package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the page gives it the focus, so its text fields take input. */
public class WebTouchListener implements View.OnTouchListener {
    private final WebDialog dialog;

    public WebTouchListener(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.requestFocus();
            }
        }
        return false;
    }
}
