package app.ad.splash.splash.data.core;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;
import java.util.HashMap;

public class ConfigItem {
    public boolean callback;
    public boolean childViews;
    public String pendingPage;
    public String setListener;
    public String pageState;
    public String cachedBitmap;
    public String onPageAttached;
    public int pageCount;
    public int cancelAnimation;
    public int animator;


    public void setTimeout(long timeout) {
        // 空实现
    }

    public void setChildViews(boolean childViews) {
        this.childViews = childViews;
    }

    public int getCancelAnimation() {
        return cancelAnimation;
    }

    public String getListener() {
        return setListener;
    }

    // Returns the value stored under key, or defaultValue when the key is absent.
    public final String getOrDefault(HashMap<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public ConfigItem(HashMap<String, String> map) {
        if (map != null) {
            this.pendingPage = getOrDefault(map, StringDecoder.decode(new byte[]{}, 226), "");
            this.setListener = getOrDefault(map, StringDecoder.decode(new byte[]{}, 134), "");
            this.pageState = getOrDefault(map, StringDecoder.decode(new byte[]{}, 250), "");
            this.cachedBitmap = getOrDefault(map, StringDecoder.decode(new byte[]{}, 124), "");
            this.onPageAttached = getOrDefault(map, StringDecoder3.decode(new byte[]{}, 113), "");
            this.pageCount = Integer.parseInt(getOrDefault(map, StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 192)));
            this.cancelAnimation = Integer.parseInt(getOrDefault(map, StringDecoder.decode(new byte[]{}, 51), StringDecoder3.decode(new byte[]{}, 199)));
            this.animator = Integer.parseInt(getOrDefault(map, StringDecoder3.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 213)));
        }
    }

    public boolean isChildViews() {
        return this.childViews;
    }

    public int getAnimator() {
        return this.animator;
    }

    public String getPendingPage() {
        return this.pendingPage;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }

    public String getOnPageAttached() {
        return this.onPageAttached;
    }

    public String getPageState() {
        return this.pageState;
    }

    public String getCachedBitmap() {
        return this.cachedBitmap;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public boolean isCallback() {
        return this.callback;
    }
}
