package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Opens pages of the channel's apps (account client, game centre) by intent; false when no app takes it. */
public final class JumpUtils {
    private JumpUtils() {
    }

    public static boolean jumpToClientActivity(Activity activity, String target, String packageName, Map params) {
        return start(activity, JsonMapParser.appendParams(target, params), packageName);
    }

    public static boolean jumpToGameCenter(Activity activity, String target, String packageName, Map params) {
        return start(activity, JsonMapParser.appendParams(target, params), packageName);
    }

    public static boolean jumpTo(Activity activity, String uri, String packageName, Map params) {
        return start(activity, JsonMapParser.appendParams(uri, params), packageName);
    }

    public static boolean jumpTo(Activity activity, int jumpType, String packageName, Map params) {
        Map all = params == null ? new HashMap() : new HashMap(params);
        all.put("jumpType", String.valueOf(jumpType));
        return start(activity, JsonMapParser.appendParams("", all), packageName);
    }

    private static boolean start(Activity activity, String uri, String packageName) {
        if (activity == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.putExtra("packageName", packageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warn("JumpUtils", "no app takes " + uri);
            return false;
        }
    }
}
