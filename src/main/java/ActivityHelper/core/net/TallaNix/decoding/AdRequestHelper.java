/*
 * Reports analytics events and fetches remote text off the main thread. The sendEvent overloads
 * and reportSimple each wrap their arguments into a map and end in dispatchEvent, which copies the
 * map and hands it to EventReporter. fetchPage runs an HTTP request on BackgroundExecutor and
 * passes the body to the callback. updateLevel keeps the static level and startTime fields, which
 * are shared process-wide, and reports a level event together with the elapsed time.
 */
package ActivityHelper.core.net.TallaNix.decoding;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.app.tracking.EventReporter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import ActivityHelper.core.net.decoding.core.BackgroundExecutor;
import ActivityHelper.core.net.decoding.http.HttpClient;
import ActivityHelper.core.net.decoding.http.Response;
import app.ad.splash.base.util.AdSettings;
import app.ad.splash.base.util.Prefs;
import app.sdk.core.util.common.Logger;
import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.TextCipher;

public final class AdRequestHelper {
    /**
     * Highest level accepted so far; starts at -1, so any level of 0 or more is accepted on the
     * first call.
     */
    public static int level = -1;
    /**
     * Set by the first updateLevel call that raises the level; 0 means unset.
     */
    public static long startTime = 0L;

    /**
     * Callback for fetchPage; it receives the response body, or "" when the status is not 200.
     */
    public interface StringDecoder {
        void onResult(String result);
    }


    /**
     * 通报一条通报消息
     * 标签信息简单
     *
     * @param event 事件名称，同时作为标签的键和值
     */
    public static void reportSimple(String event) {
        sendEvent(event, event);
    }

    /**
     * 通报一条通报消息
     * 标签信息简单
     *
     * @param event 事件名称，同时作为标签的键
     * @param value 标签的值
     */
    public static void sendEvent(String event, String value) {
        ArrayMap<String, String> extraMap = new ArrayMap<>(1);
        extraMap.put(event, value);
        sendEvent(event, extraMap);
    }

    /**
     * 通报一条通报消息
     * 标签信息复杂
     *
     * @param event 事件名称
     * @param extra 通报消息标签信息
     */
    public static void sendEvent(String event, Map<String, String> extra) {
        dispatchEvent(event, extra, false);
    }

    /**
     * 通报一条事件，
     *
     * @param event 事件的name,
     * @param extra 事件的extra参数
     */
    public static void dispatchEvent(String event, Map<String, String> extra, boolean realTime) {
        // Copies the extras into an Object-valued map because trackEvent takes Map<String,
        // Object>; a null extra map sends an empty map.
        Map<String, Object> map = new HashMap<>();
        if (extra != null) {
            for (String key : extra.keySet()) {
                map.put(key, extra.get(key));
            }
        }
        Logger.warn(
                TextCipher.decode(new byte[]{}, 13),
                StringCipher.decode(new byte[]{}, 199) + event
        );
        EventReporter.trackEvent(event, map);
    }

    /**
     * 从某个网页异步拉取信息
     *
     * @param remoteUrl 网页的地址
     * @param decoder   获取结果的回调
     */
    public static void fetchPage(final String remoteUrl, final StringDecoder decoder) {
        Logger.warn(
                TextCipher.decode(new byte[]{}, 100),
                TextCipher.decode(new byte[]{}, 12) + remoteUrl
        );
        // The request runs on the background executor, so the callback is also invoked on that
        // thread, not the caller's.
        BackgroundExecutor.executor().post(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new HttpClient();
                Response response = httpClient.request(remoteUrl, "");
                if (response.getCode() == HttpURLConnection.HTTP_OK) {
                    Logger.warn(
                            StringCipher.decode(new byte[]{}, 111),
                            StringCipher.decode(new byte[]{}, 146) + response.getBody()
                    );
                    if (null != decoder) {
                        decoder.onResult(response.getBody());
                    }
                } else {
                    // Failures still call back with "" so the caller is never left waiting;
                    // callers cannot tell an empty 200 body apart from an error.
                    if (null != decoder) {
                        decoder.onResult("");
                    }
                    Logger.warn(
                            TextCipher.decode(new byte[]{}, 177),
                            TextCipher.decode(new byte[]{}, 193)
                    );
                }
            }
        });
    }


    /**
     * 等级变化的时候的通报
     */
    public static void updateLevel(int newLevel) {
        // Levels only move upward: after updateLevel(2), a call to updateLevel(1) or
        // updateLevel(2) returns here.
        if (newLevel <= level) {
            return;
        }
        level = newLevel;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        String event = "";
        // Only levels 1 to 3 map to an event; any other value still raises the stored level but
        // sends nothing.
        switch (level) {
            case 3:
                event = StringCipher.decode(new byte[]{}, 227);
                break;
            case 2:
                event = StringCipher.decode(new byte[]{}, 31);
                break;
            case 1:
                event = TextCipher.decode(new byte[]{}, 165);
                break;
        }
        if (event.length() > 0) {
            ArrayMap<String, String> map = new ArrayMap<>(1);
            map.put(StringCipher.decode(new byte[]{}, 191), Build.CPU_ABI);
            long thisTime = System.currentTimeMillis();
            long durationTime = thisTime - startTime;
            // Duration is capped at ten minutes (600000 ms), and a negative value from a clock
            // change becomes -1.
            if (durationTime > 10 * 60 * 1000) {
                durationTime = 10 * 60 * 1000;
            } else if (durationTime < 0) {
                durationTime = -1;
            } else {
                // Truncates to a multiple of 100 ms, e.g. 12345 ms becomes 12300.
                durationTime = durationTime / 100 * 100;
            }
            map.put(TextCipher.decode(new byte[]{}, 129), "" + durationTime);


            // For one particular level event, an extra event is sent first with the same map.
            if (event.equals(TextCipher.decode(new byte[]{}, 112))) {
                sendEvent(TextCipher.decode(new byte[]{}, 27), map);
            }
            sendEvent(event, map);


            // When the event matches and the stored int is 0, the settings level is reported and a
            // flag of 1 is written before that event is sent.
            if (
                    TextUtils.equals(event, StringCipher.decode(new byte[]{}, 224)) &&
                            Prefs.getInt(TextCipher.decode(new byte[]{}, 239), 0) == 0) {
                String ansLevel = "" + AdSettings.getSettings().getLevel();
                Map<String, String> valueMap = new HashMap<>();
                valueMap.put(StringCipher.decode(new byte[]{}, 235), ansLevel);
                Prefs.putInt(TextCipher.decode(new byte[]{}, 74), 1);
                sendEvent(StringCipher.decode(new byte[]{}, 173), valueMap);

            }
        }
    }

    /**
     * Returns 0 until updateLevel has accepted a level.
     */
    public static long getStartTime() {
        return startTime;
    }
}
