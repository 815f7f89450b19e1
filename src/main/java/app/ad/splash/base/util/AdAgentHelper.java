package app.ad.splash.base.util;

import android.content.Context;

import java.util.HashMap;

public class AdAgentHelper {

    public static void pendingPage(Context context, String slotId, HashMap<String, String> keyValues) {
        AdAgent.setListener(context, slotId, keyValues);
    }

}
