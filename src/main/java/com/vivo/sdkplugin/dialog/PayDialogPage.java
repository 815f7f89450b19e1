/*
 * A page that, when created, shows a MessageDialog whose text comes from its params, with fallback
 * text when that entry is missing or empty. The dialog ignores the back key, so it closes only
 * through the OkClickListener on its OK view. It replaces its content view with a ButtonView on a
 * transparent window.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayDialogPage extends BasePage {
    public PayDialogPage(Activity activity2, Map params2) {
        super(activity2, params2);
    }

    @Override
    public void clearContent() {
        super.clearContent();
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        Logger.log(StringDecoder3.decode(new byte[]{}, 196), StringDecoder3.decode(new byte[]{}, 248));
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public boolean isCancelable() {
        Logger.log(StringDecoder3.decode(new byte[]{}, 122), StringDecoder3.decode(new byte[]{}, 7));
        // Always cancelable, unlike PayConfirmDialog, which defers to BasePage.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing entry gives null here, and buildMessageLayout then replaces it with the
        // default text.
        String message = (String) this.params.get(StringDecoder.decode(new byte[]{}, 252));
        MessageDialog dialog = new MessageDialog(this.activity, message);
        dialog.show();
    }

    public static class MessageDialog extends BaseDialog {
        public String message;

        public MessageDialog(Context context, String message2) {
            super(context);
            this.message = message2;
            buildMessageLayout();
        }

        // Back key is ignored so the message has to be acknowledged.
        @Override
        public void onBackPressed() {
        }

        public void buildMessageLayout() {
            setTitle(StringDecoder.decode(new byte[]{}, 239));
            // isEmpty covers both null and "", so either case falls back to the default text
            // before setMessage.
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecoder3.decode(new byte[]{}, 169);
            }
            setMessage(this.message);
            View iv = titleView();
            if (iv instanceof TextView) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 16dp becomes 48 px at density 3.0. It
                // is applied as left padding only when the title view is a TextView.
                iv.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            findView(StringDecoder.decode(new byte[]{}, 159)).setOnClickListener(new OkClickListener(this));
        }

        @Override
        public void onCreate() {
            // Color 0 is fully transparent, so only the ButtonView content is drawn over the
            // activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ButtonView buttonView = new ButtonView(this.context, ButtonView.ButtonViewStyle.PRIMARY);
            setContentView(buttonView, buttonView.createLayoutParams());
            this.contentView = buttonView;
        }
    }
}
