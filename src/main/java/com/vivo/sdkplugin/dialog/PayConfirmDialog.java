/*
 * A page that reads a type from its params when it is created and shows either a RetryDialog or a
 * CancelDialog. Each dialog wires its own click listeners and reports a failure code to
 * AuthenticManager on back press. Any other type builds the risk layout and reports 107 instead.
 * onCreateContent can also switch to the risk layout, reporting 102, when a params entry matches.
 * The chosen dialog is kept in a field so a later onCreateContent can clear its content, and each
 * shown dialog gets a DialogCancelListener that points back to this page.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayConfirmDialog extends BasePage {
    /**
     * Stays null until onCreate picks RetryDialog or CancelDialog, and stays null for unknown
     * types, which the null checks below depend on.
     */
    private BaseDialog dialog;

    public PayConfirmDialog(Activity activity2, Map params2) {
        super(activity2, params2);
    }

    /**
     * Nothing is displayed here: the state goes to ReportHelper.reportEventParams as the only
     * element of a one-item array.
     */
    public static void showMessage(Context context, String ac, String state) {
        ReportHelper.reportEventParams(context, ac, new String[]{state});
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        Logger.log(StringDecoder3.decode(new byte[]{}, 214), StringDecoder3.decode(new byte[]{}, 31));
        // Covers onCreateContent running when no dialog was chosen, so there is no content to
        // clear.
        if (this.dialog != null) {
            this.dialog.clearContent();
        }
        if (TextUtils.equals((CharSequence) this.params.get(StringDecoder.decode(new byte[]{}, 215)), StringDecoder3.decode(new byte[]{}, 84))) {
            buildRiskLayout();
            AuthenticManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public boolean isCancelable() {
        Logger.log(StringDecoder3.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 60));
        return super.isCancelable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = (String) this.params.get(StringDecoder3.decode(new byte[]{}, 91));
        Logger.log(StringDecoder3.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 52) + type);
        // Pick the dialog for the requested type; unknown types end the page with a failure code.
        String str = String.valueOf(type);
        // String.valueOf turns a missing type into the text "null", so equals never sees a null
        // receiver and a missing type falls through to the else branch.
        if (str.equals(StringDecoder.decode(new byte[]{}, 125))) {
            ReportHelper.reportEventParams(this.activity, StringDecoder.decode(new byte[]{}, 154), new String[0]);
            this.dialog = new RetryDialog(this.activity);
        } else if (str.equals(StringDecoder3.decode(new byte[]{}, 46))) {
            ReportHelper.reportEventParams(this.activity, StringDecoder.decode(new byte[]{}, 165), new String[0]);
            this.dialog = new CancelDialog(this.activity);
        } else {
            buildRiskLayout();
            AuthenticManager.getInstance().onVerifyFailed(107);
        }
        // Only the two known types reach this point with a dialog, so the risk branch shows
        // nothing.
        if (this.dialog != null) {
            this.dialog.setOnCancelListener(new DialogCancelListener(this));
            this.dialog.show();
        }
    }

    public static class RetryDialog extends BaseDialog {
        public RetryDialog(Context context) {
            super(context);
            buildRetryLayout();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayConfirmDialog.showMessage(getContext(), StringDecoder3.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 97));
            // Back on the retry dialog is treated as a failure with code 101, reported after the
            // event.
            AuthenticManager.getInstance().onVerifyFailed(101);
        }

        /**
         * Called from the constructor, so the title, message and both listeners are set before the
         * dialog can be shown.
         */
        public void buildRetryLayout() {
            setTitle(StringDecoder.decode(new byte[]{}, 170));
            setMessage(StringDecoder3.decode(new byte[]{}, 182));
            findView(StringDecoder3.decode(new byte[]{}, 205)).setOnClickListener(new ConfirmClickListener(this));
            findActionView(StringDecoder.decode(new byte[]{}, 199)).setOnClickListener(new LaterClickListener(this));
            Logger.log(StringDecoder.decode(new byte[]{}, 113), StringDecoder3.decode(new byte[]{}, 249));
        }
    }

    public static class CancelDialog extends BaseDialog {
        public CancelDialog(Context context) {
            super(context);
            buildCancelLayout();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayConfirmDialog.showMessage(getContext(), StringDecoder3.decode(new byte[]{}, 142), StringDecoder3.decode(new byte[]{}, 185));
            // Back on the cancel dialog reports code 106, which differs from the retry dialog's
            // 101.
            AuthenticManager.getInstance().onVerifyFailed(106);
        }

        public void buildCancelLayout() {
            setTitle(StringDecoder.decode(new byte[]{}, 11));
            setMessage(StringDecoder.decode(new byte[]{}, 153));
            // The primary view starts the payment flow through PayButtonListener, while the action
            // view gets a CancelClickListener.
            findView(StringDecoder3.decode(new byte[]{}, 240)).setOnClickListener(new PayButtonListener(this));
            findActionView(StringDecoder.decode(new byte[]{}, 37)).setOnClickListener(new CancelClickListener(this));
            Logger.log(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 172));
        }
    }
}
