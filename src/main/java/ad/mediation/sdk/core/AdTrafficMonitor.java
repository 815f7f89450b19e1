/*
 * Counts ad loads and page views and turns thresholds into reported events. recordEvent raises the
 * load counters, watches for a burst of loads and calls updateState for fixed count milestones.
 * For media that pass isValid, it also writes a hit into a 16-slot ring that markPending writes
 * pending marks into, and six hits call reportState and empty the ring. reportPageView counts
 * views in a rolling time span and calls reportAttached past 100, and each event ends in
 * sendEvent.
 */
package ad.mediation.sdk.core;

import android.text.TextUtils;

import com.app.tracking.EventReporter;
import com.device.info.DeviceInfo;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;
import ad.mediation.core.core.sdk.EventSender;
import ad.mediation.core.sdk.base.BaseManager;
import ads.sdk.core.base.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdTrafficMonitor extends BaseManager {
    public static final AdTrafficMonitor INSTANCE = new AdTrafficMonitor();
    public static AdTrafficMonitor getInstance() {
        return INSTANCE;
    }

    // 加载计数
    public int loadCount = 0;
    // 特定事件计数
    public int specialLoadCount = 0;

    /**
     * Ring slots hold 0 when empty, 2 for a recordEvent hit and 1 for a markPending mark;
     * windowIndex counts writes since the last reset, and ring, index and hits change only under
     * the lock on window.
     */
    public final int[] window = new int[16];
    public int windowIndex = 0;
    public int windowHits = 0;

    public int viewCount = 0;
    public long viewCountStart = 0;

    /**
     * 加载计数 {@link AdTrafficMonitor#loadCount} 与特定事件计数
     * {@link AdTrafficMonitor#specialLoadCount} 到达阈值时上报事件。
     */
    public void updateState() {
        String stuff;
        // Only exact values match, so each milestone fires once as a growing count passes it and
        // nothing fires past the last one; the second switch works the same way for
        // specialLoadCount.
        switch (loadCount) {
            case 20:
                stuff = TextDecoder.decode(new byte[]{}, 56);
                logEvent(stuff);
                break;
            case 30: // 加载多次后输出一次.
                stuff = StringDecoder.decode(new byte[]{}, 152);
                logEvent(stuff);
                break;
            case 40:
                stuff = TextDecoder.decode(new byte[]{}, 70);
                logEvent(stuff);
                break;
            case 50:
                stuff = StringDecoder.decode(new byte[]{}, 116);
                logEvent(stuff);
                break;
        }

        switch (specialLoadCount) {
            case 10:
                stuff = StringDecoder.decode(new byte[]{}, 13);
                logEvent(stuff);
                break;
            case 20:
                stuff = TextDecoder.decode(new byte[]{}, 24);
                logEvent(stuff);
                break;
            case 30:
                stuff = StringDecoder.decode(new byte[]{}, 52);
                logEvent(stuff);
                break;
        }
    }

    public final boolean isValid(String adMedia) {
        if (TextUtils.isEmpty(adMedia)) {
            return false;
        }

        // Lowercasing makes the three substring checks case-insensitive; media containing any of
        // them is not valid.
        String media = adMedia.toLowerCase();
        return !media.contains(StringDecoder.decode(new byte[]{}, 219))
                && !media.contains(TextDecoder.decode(new byte[]{}, 245))
                && !media.contains(TextDecoder.decode(new byte[]{}, 191));
    }

    public final void reportState() {
        logEvent(TextDecoder.decode(new byte[]{}, 244));

        Logger.debug(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 186));
    }

    public ArrayList<Long> recentLoadTimes = new ArrayList<>();
    private static final int CONNECT_LIMIT = 9;

    public void recordEvent(String adMedia) {
        // Both load counters rise before any validity check, so every call counts; adMedia must be
        // non-null because equals is called on it.
        loadCount++;
        if (adMedia.equals(TextDecoder.decode(new byte[]{}, 13))) {
            specialLoadCount++;
        }

        // Check event frequency.
        if (recentLoadTimes.size() < CONNECT_LIMIT) {
            recentLoadTimes.add(DeviceInfo.getElapsedRealtime());
        } else if (recentLoadTimes.size() == CONNECT_LIMIT) {
            // With nine stamps held, a load within 180 clock units of the oldest is a burst, so
            // the list empties and an event is logged. Otherwise the oldest stamp is dropped and
            // the new one added, so nine remain. Example: oldest 0 and now 150 gives 150 <= 180, a
            // burst.
            if (DeviceInfo.getElapsedRealtime() - recentLoadTimes.get(0) <= 180) {
                recentLoadTimes.clear();
                logEvent(TextDecoder.decode(new byte[]{}, 101));
            } else {
                recentLoadTimes.remove(0);
                recentLoadTimes.add(DeviceInfo.getElapsedRealtime());
            }
        }

        updateState();

        if (!isValid(adMedia)) {
            return;
        }

        synchronized (window) {
            Logger.log(TextDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 66)
                    + windowIndex + StringDecoder.decode(new byte[]{}, 12) + windowHits);
            // Before 16 writes the slot checked is always 0, after that (windowIndex + 1) % 16. On
            // a fresh ring the first call finds slot 0 empty and counts a hit, then writes 2
            // there, so the second call counts none.
            int oldestIndex = windowIndex < 16 ? 0 : (1 + windowIndex) % 16;
            if (window[oldestIndex] != 2) {
                windowHits++;
            }
            window[windowIndex % 16] = 2;
            windowIndex ++;
            Logger.log(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 92)
                    + windowIndex + TextDecoder.decode(new byte[]{}, 10) + windowHits);

            // At six hits the state is reported, and the ring, its index and the hit count all go
            // back to zero.
            if (windowHits >= 6) {
                reportState();
                windowIndex = 0;
                windowHits = 0;
                System.arraycopy(new int[16], 0, window, 0,16);
            }
        }
    }

    public void trackWithParams(Map<String, String> params) {
        sendEvent(StringDecoder.decode(new byte[]{}, 117), params);
        Logger.debug(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 24));
    }

    /**
     * The ad-log line goes out first. Null params send a plain event and an empty map to
     * EventReporter, whose exceptions are swallowed so reporting never fails the caller.
     */
    public void sendEvent(String uniqueId, Map<String, String> eventParams) {
        if (eventParams != null) {
            EventSender.sendWithParams(uniqueId, eventParams);
        } else {
            EventSender.sendSimple(uniqueId);
        }
        try {
            Map<String, Object> params = new HashMap<>();
            if (eventParams != null) {
                params.putAll(eventParams);
            }
            EventReporter.trackEvent(uniqueId, params);
        } catch (Exception ignore) {
        }
    }

    public final void reportAttached() {
        logEvent(StringDecoder.decode(new byte[]{}, 159));

        Logger.debug(TextDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 138));
    }

    /**
     * 在长度为 16 的滑动窗口中写入状态 1，必要时回退计数。
     */
    public void markPending(String adType) {
        if (!isValid(adType)) {
            return;
        }

        synchronized (window) {
            Logger.log(StringDecoder.decode(new byte[]{}, 123), TextDecoder.decode(new byte[]{83, 60, 82, 59, 79, 32, 82, 1,
                    105, 6, 113, 81, 113, 81, 50, 94, 55, 84, 63, 126, 16, 116, 39, 79, 32, 87, 20, 123, 14, 96, 20,
                    103, 71, 122, 90},  62)
                    + windowIndex + TextDecoder.decode(new byte[]{}, 18)
                    + windowHits);
            int oldestIndex = windowIndex < 16 ? 0 : (1 + windowIndex) % 16;
            // Takes back a hit found in the checked slot, then marks the current slot pending.
            // Example: after one recordEvent on a fresh ring, windowHits drops from 1 to 0 and
            // slot 1 gets 1.
            if (window[oldestIndex] == 2) {
                windowHits--;
            }
            window[windowIndex % 16] = 1;
            windowIndex ++;
        }
    }


    /**
     * 一分钟内累计调用超过 100 次时上报一次。
     */
    public void reportPageView(String adType) {
        if (!isValid(adType)) {
            return;
        }

        String pageStyle = TextDecoder.decode(new byte[]{}, 70)
                + viewCount + StringDecoder.decode(new byte[]{}, 253) + viewCountStart;
        Logger.log(TextDecoder.decode(new byte[]{}, 204), pageStyle);
        // 超过一分钟或时间回退时重置计数
        long sinceStart = DeviceInfo.getElapsedRealtime()
                - viewCountStart;
        // A span past 60000 clock units, or a clock reading below the start, restarts the span at
        // zero views before this view counts.
        if (sinceStart > 60000L || sinceStart < 0) {
            viewCountStart = DeviceInfo.getElapsedRealtime();
            viewCount = 0;
        }

        // Report Statistics
        if(++viewCount > 100) {
            viewCountStart = DeviceInfo.getElapsedRealtime();
            viewCount = 0;
            reportAttached();
        }
    }

    public void logEvent(String uniqueId) {
        sendEvent(uniqueId, null);
    }
}
