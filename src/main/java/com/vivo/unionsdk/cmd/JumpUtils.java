/*
 * Starts activities for jumps: the SDK's own UnionActivity for client pages, and ACTION_VIEW
 * intents, built by appending parameters to a URI, for everything else. Each method returns false
 * when the activity is null. The URI paths also return false when starting the intent throws, for
 * example when no app handles it. The two methods that add keys copy the caller's map before
 * writing to it.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Opens the SDK's web client page (UnionActivity) and pages of the channel's apps (game centre, forum) by
 * intent; false when no app takes it. */
public final class JumpUtils {
    private JumpUtils() {
    }

    /** Opens the web client page with the given parameters (its URL and action among them). */
    public static boolean jumpToClientActivity(Activity activity, String target, String packageName, Map params) {
        if (activity == null) {
            return false;
        }
        // The copy leaves the caller's map unchanged; a "target" key already in the map is
        // overwritten.
        Map all = params == null ? new HashMap() : new HashMap(params);
        all.put("target", target);
        activity.startActivity(UnionActivity.intentFor(activity, all));
        return true;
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
        // The URI starts from an empty base, so it holds only the appended parameters, jumpType
        // among them.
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
