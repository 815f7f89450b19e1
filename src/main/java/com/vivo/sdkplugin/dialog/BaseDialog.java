package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A prompt dialog: its body ({@link ButtonView}) is made in the constructor by {@link #onCreate()}, so that
 * subclasses can set texts and look up the buttons in theirs.
 */
public class BaseDialog extends Dialog {
    public final Context context;
    public View contentView;
    /** Set once a one-time button has been handled. */
    public boolean clicked;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onCreate();
    }

    /** Makes the body of the dialog. */
    public void onCreate() {
        ButtonView buttonView = new ButtonView(context, ButtonView.ButtonViewStyle.PRIMARY);
        setContentView(buttonView, buttonView.createLayoutParams());
        contentView = buttonView;
    }

    private ButtonView body() {
        return (ButtonView) contentView;
    }

    public Context getActivity() {
        return context;
    }

    public void setTitle(String title) {
        body().titleView.setText(title);
    }

    public void setMessage(String message) {
        body().messageView.setText(message);
    }

    public View titleView() {
        return body().titleView;
    }

    /** The main button, labelled with the given text. */
    public View findView(String label) {
        body().mainButton.setText(label);
        return body().mainButton;
    }

    /** The second button, labelled with the given text and shown. */
    public View findActionView(String label) {
        body().actionButton.setText(label);
        body().actionButton.setVisibility(View.VISIBLE);
        return body().actionButton;
    }

    /** Empties the texts of the dialog. */
    public void clearContent() {
        body().titleView.setText(null);
        body().messageView.setText(null);
    }
}
