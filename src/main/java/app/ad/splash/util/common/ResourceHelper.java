/*
 * Looks up a dimension resource by a name, type and package built at runtime, and returns its size
 * in pixels, or 0 when no such resource exists.
 */
package app.ad.splash.util.common;

import android.content.Context;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class ResourceHelper {

    public static int getDimensionSize(Context context) {
        String name = StringDecoder.decode(new byte[]{}, 242);
        String defType = StringDecoder.decode(new byte[]{}, 112);
        String defPackage = TextDecoder.decode(new byte[]{}, 70);
        int id = context.getResources().getIdentifier(name, defType, defPackage);
        // getIdentifier returns 0 when nothing matches, so that case skips the size lookup.
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }
}
