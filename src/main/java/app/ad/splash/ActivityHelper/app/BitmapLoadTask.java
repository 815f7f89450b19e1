package app.ad.splash.ActivityHelper.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.ad.splash.scheduler.ad.PriorityTask;
import app.ad.splash.log.Logger;
import app.ad.splash.util.ThreadHelper;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class BitmapLoadTask extends PriorityTask {
    public final ImageLoader decoder;
    public final String path;
    public final ImageLoader.Callback2 callback;

    public BitmapLoadTask(ImageLoader decoder, String path, ImageLoader.Callback2 callback) {
        this.decoder = decoder;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void runTask() {
    }

    @Override
    public void run() {
        if (new File((String) ImageLoader.allowMetered(this.decoder).get(this.path)).exists()) {
            Bitmap bitmap;
            try {
                Logger.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 189) +
                        (String) ImageLoader.allowMetered(this.decoder).get(this.path));
                bitmap = BitmapFactory.decodeFile((String) ImageLoader.allowMetered(this.decoder).get(this.path));
                Logger.log(TextDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 27) + (bitmap == null));
                Logger.log(TextDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 133) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 174) + ImageLoader.defaults(bitmap.getByteCount()));
                if (bitmap != null) {
                    ThreadHelper.getMainHandler().post(new BitmapPostRunnable(this, bitmap));
                }
            } catch (Throwable e) {
                this.callback.onFailure(this.path, StringDecoder.decode(new byte[]{}, 141));
                e.printStackTrace();
            }
        } else {
            this.callback.onFailure(this.path, StringDecoder.decode(new byte[]{}, 105));
        }
    }
}
