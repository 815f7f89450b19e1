/* Stand-in for the channel ad SDK's internal blur: a box blur of a scaled-down copy, done off the main thread. */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class BlurUtil {
    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap result = boxBlur(source, scale, radius);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        });
    }

    static Bitmap boxBlur(Bitmap source, float scale, int radius) {
        int w = Math.max(1, (int) (source.getWidth() * scale));
        int h = Math.max(1, (int) (source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                        int c = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
