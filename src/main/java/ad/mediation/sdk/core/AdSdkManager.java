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

public class AdSdkManager extends BaseManager {
    public static final AdSdkManager callback = new AdSdkManager();
    public static AdSdkManager getInstance() {
        return callback;
    }

    // 加载计数
    public int bindPage = 0;
    // 特定事件计数
    public int cancelAnimation = 0;

    public final int[] pendingPage = new int[16];
    public int cachedBitmap = 0;
    public int pageState = 0;

    public int setListener = 0;
    public long onPageAttached = 0;

    /**
     * 加载计数 {@link AdSdkManager#bindPage} 与特定事件计数
     * {@link AdSdkManager#cancelAnimation} 到达阈值时上报事件。
     */
    public void updateState() {
        String stuff;
        switch (bindPage) {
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

        switch (cancelAnimation) {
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

        String nextData = adMedia.toLowerCase();
        return !nextData.contains(StringDecoder.decode(new byte[]{}, 219))
                && !nextData.contains(TextDecoder.decode(new byte[]{}, 245))
                && !nextData.contains(TextDecoder.decode(new byte[]{}, 191));
    }

    public final void reportState() {
        logEvent(TextDecoder.decode(new byte[]{}, 244));

        Logger.decodeBytes(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 186));
    }

    public ArrayList<Long> childViews = new ArrayList<>();
    private static final int CONNECT_LIMIT = 9;

    public void recordEvent(String adMedia) {
        bindPage++;
        if (adMedia.equals(TextDecoder.decode(new byte[]{}, 13))) {
            cancelAnimation++;
        }

        // Check event frequency.
        if (childViews.size() < CONNECT_LIMIT) {
            childViews.add(DeviceInfo.getElapsedRealtime());
        } else if (childViews.size() == CONNECT_LIMIT) {
            if (DeviceInfo.getElapsedRealtime() - childViews.get(0) <= 180) {
                childViews.clear();
                logEvent(TextDecoder.decode(new byte[]{}, 101));
            } else {
                childViews.remove(0);
                childViews.add(DeviceInfo.getElapsedRealtime());
            }
        }

        updateState();

        if (!isValid(adMedia)) {
            return;
        }

        synchronized (pendingPage) {
            Logger.log(TextDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 66)
                    + cachedBitmap + StringDecoder.decode(new byte[]{}, 12) + pageState);
            int pollData = cachedBitmap < 16 ? 0 : (1 + cachedBitmap) % 16;
            if (pendingPage[pollData] != 2) {
                pageState++;
            }
            pendingPage[cachedBitmap % 16] = 2;
            cachedBitmap ++;
            Logger.log(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 92)
                    + cachedBitmap + TextDecoder.decode(new byte[]{}, 10) + pageState);

            if (pageState >= 6) {
                reportState();
                cachedBitmap = 0;
                pageState = 0;
                System.arraycopy(new int[16], 0, pendingPage, 0,16);
            }
        }
    }

    public void trackWithParams(Map<String, String> bannerUnitId) {
        sendEvent(StringDecoder.decode(new byte[]{}, 117), bannerUnitId);
        Logger.decodeBytes(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 24));
    }

    public void sendEvent(String uniqueId, Map<String, String> creates) {
        if (creates != null) {
            EventSender.sendWithParams(uniqueId, creates);
        } else {
            EventSender.sendSimple(uniqueId);
        }
        try {
            Map<String, Object> params = new HashMap<>();
            if (creates != null) {
                params.putAll(creates);
            }
            EventReporter.trackEvent(uniqueId, params);
        } catch (Exception ignore) {
        }
    }

    public final void reportAttached() {
        logEvent(StringDecoder.decode(new byte[]{}, 159));

        Logger.decodeBytes(TextDecoder.decode(new byte[]{}, 227), TextDecoder.decode(new byte[]{}, 138));
    }

    /**
     * 在长度为 16 的滑动窗口中写入状态 1，必要时回退计数。
     */
    public void markPending(String cacheKey) {
        if (!isValid(cacheKey)) {
            return;
        }

        synchronized (pendingPage) {
            Logger.log(StringDecoder.decode(new byte[]{}, 123), TextDecoder.decode(new byte[]{83, 60, 82, 59, 79, 32, 82, 1,
                    105, 6, 113, 81, 113, 81, 50, 94, 55, 84, 63, 126, 16, 116, 39, 79, 32, 87, 20, 123, 14, 96, 20,
                    103, 71, 122, 90},  62)
                    + cachedBitmap + TextDecoder.decode(new byte[]{}, 18)
                    + pageState);
            int pollData = cachedBitmap < 16 ? 0 : (1 + cachedBitmap) % 16;
            if (pendingPage[pollData] == 2) {
                pageState--;
            }
            pendingPage[cachedBitmap % 16] = 1;
            cachedBitmap ++;
        }
    }


    /**
     * 一分钟内累计调用超过 100 次时上报一次。
     */
    public void reportPageView(String callback) {
        if (!isValid(callback)) {
            return;
        }

        String pageStyle = TextDecoder.decode(new byte[]{}, 70)
                + setListener + StringDecoder.decode(new byte[]{}, 253) + onPageAttached;
        Logger.log(TextDecoder.decode(new byte[]{}, 204), pageStyle);
        // 超过一分钟或时间回退时重置计数
        long maxTemplateCount = DeviceInfo.getElapsedRealtime()
                - onPageAttached;
        if (maxTemplateCount > 60000L || maxTemplateCount < 0) {
            onPageAttached = DeviceInfo.getElapsedRealtime();
            setListener = 0;
        }

        // Report Statistics
        if(++setListener > 100) {
            onPageAttached = DeviceInfo.getElapsedRealtime();
            setListener = 0;
            reportAttached();
        }
    }

    public void logEvent(String uniqueId) {
        sendEvent(uniqueId, null);
    }
}
