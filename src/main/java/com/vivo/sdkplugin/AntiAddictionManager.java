package com.vivo.sdkplugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Anti-addiction notices sent by the account page: the notice is shown, and when the page says so the game is
 * closed once the notice has been on screen.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handleAntiAddiction(Context context, String cardInfo, boolean exit) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (!TextUtils.isEmpty(cardInfo)) {
                Toast.makeText(context, cardInfo, Toast.LENGTH_LONG).show();
            }
        });
        if (exit) {
            handler.postDelayed(() -> Process.killProcess(Process.myPid()), 3500L);
        }
    }
}
