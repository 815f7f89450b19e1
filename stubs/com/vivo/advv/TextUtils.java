/* Stand-in for the template engine's text helper. */
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
