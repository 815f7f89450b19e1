/*
 * Builds the body of the prompt dialogs in code, with no layout resource: a vertical white panel
 * holding a title, a message and an end-aligned row of two buttons. The action button starts gone,
 * so only the main button shows until a caller makes it visible. createLayoutParams gives the
 * panel a fixed width of 300 dp and a height that wraps its content.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The body of the prompt dialogs: a title, a message and a row with a main button and a second (action) button,
 * which stays hidden until a dialog asks for it.
 */
public class ButtonView extends LinearLayout {
    public enum ButtonViewStyle {
        PRIMARY
    }

    public final TextView titleView;
    public final TextView messageView;
    public final Button mainButton;
    public final Button actionButton;

    public ButtonView(Context context, ButtonViewStyle style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // One 16 dp value, converted to pixels for the screen's density, pads all four sides of
        // the panel and the space above and below the message.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, padding, 0, padding);
        addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        actionButton = new Button(context);
        // Added to the row before the main button, so once shown it sits to the main button's
        // left.
        actionButton.setVisibility(GONE);
        buttons.addView(actionButton);
        mainButton = new Button(context);
        // PRIMARY gives the main button a solid blue fill with white text.
        if (style == ButtonViewStyle.PRIMARY) {
            mainButton.setBackgroundColor(Color.rgb(0x41, 0x5f, 0xff));
            mainButton.setTextColor(Color.WHITE);
        }
        buttons.addView(mainButton);
        addView(buttons);
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result; for example, 16 dp
     * at a density of 2.625 is 42 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
