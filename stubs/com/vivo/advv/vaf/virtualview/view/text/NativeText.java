/* Stand-in for the template engine's text node over a TextView. */
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        private float lineHeight;

        public void setContent(CharSequence content, float lineHeight) {
            clear();
            append(content);
            this.lineHeight = lineHeight;
        }

    }

    private boolean click2;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        return ((TextView) __mNative).getText().toString();
    }

    public void setText(String text) {
        ((TextView) __mNative).setText(text);
    }

    public boolean isClickable() {
        return __mNative.isClickable();
    }

    public boolean isClick2() {
        return click2;
    }
}
