package lib.sdk.ads;

import android.content.Context;
import android.content.Intent;

import com.welratec.WebViewActivity;

import app.ad.splash.util.decoder.StringDecoder3;

/**
 * A web task: opens the web page ({@link WebViewActivity}) at a URL, and its listener hears whether the page
 * reported success (true) or not (false).
 */
public final class WebTask {
    /** The web page's result. */
    public interface PageListener {
        void onResult(boolean success);
    }

    private static PageListener current = success -> {
    };

    private WebTask() {
    }

    /** The listener of the web task in progress (one that ignores the result when none was opened). */
    public static PageListener current() {
        return current;
    }

    public static void open(Context context, String url, PageListener listener) {
        current = listener;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 223), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
