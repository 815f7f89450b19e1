/* Stand-in for the channel ad SDK's ad tag: an optional logo and a label, on the given background. */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TagView extends LinearLayout {
    private final ImageView logo;
    private final TextView label;
    private String reportUrl;

    public TagView(Context context) {
        super(context);
        logo = new ImageView(context);
        label = new TextView(context);
        addView(logo);
        addView(label);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int sizeDp, int color) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        label.setTextColor(color);
    }

    public void setTagData(Bitmap bitmap, String text, String reportUrl, boolean clickable) {
        logo.setImageBitmap(bitmap);
        logo.setVisibility(bitmap == null ? GONE : VISIBLE);
        label.setText(text);
        this.reportUrl = reportUrl;
        setClickable(clickable);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
