/*
 * Stand-in for the com.umeng analytics SDK's MobclickAgent (not served by a registry): only the member that the
 * analytics plugin calls. It sends nothing; each event is written to the log under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("MobclickAgent", "onEventObject " + eventId + " " + map);
    }
}
