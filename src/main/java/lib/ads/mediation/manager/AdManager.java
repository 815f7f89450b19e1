package lib.ads.mediation.manager;

import android.content.Context;
import android.content.Intent;

import com.rendanor.SplashActivity;

import app.ad.splash.util.decoder.TextDecoder;
import lib.ads.mediation.model.AdItem;

/**
 * Shows ads on the full-screen ad page ({@link SplashActivity}) one after another: an ad is queued with the
 * dispatcher and the page opens for its position; while a page is in front, later ads wait, and closing a page
 * shows the next one.
 */
public class AdManager {
    private static final AdManager MANAGER = new AdManager();
    private Context context;

    /** The ad after a page's position; {@link #show()} opens the page for it, if there is one. */
    public class NextAd {
        private final int position;

        NextAd(int position) {
            this.position = position;
        }

        public void show() {
            if (AdDispatcher.getDispatcher().getItem(position) != null) {
                openPage(position);
            }
        }
    }

    public static AdManager getManager() {
        return MANAGER;
    }

    public synchronized void open(Context context, AdItem item) {
        this.context = context.getApplicationContext();
        int position = AdDispatcher.getDispatcher().add(item);
        if (!(ads.sdk.base.core.AdManager.getManager().getActivity() instanceof SplashActivity)) {
            openPage(position);
        }
    }

    /** Called as the page at this position closes. */
    public NextAd showAd(int position) {
        return new NextAd(position + 1);
    }

    private void openPage(int position) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(TextDecoder.decode(new byte[]{}, 128), position);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
