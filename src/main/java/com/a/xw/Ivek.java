/*
 * Implements an AdAgent that hands each ad operation (load, open, close, splash, back press,
 * timeout clearing) to the AdapterManager singleton, and keeps static flags that are shared by
 * every instance. init sets up AdapterManager once per instance. loadAdSource starts the SDK and
 * reads two boolean switches from ConfigHelper, then reads them again when the remote config
 * reports that it has loaded. applicationOnCreate registers observers that set isBackGoud from
 * process pause and resume events, and from the pause of one activity whose simple class name
 * matches a decoded string.
 */
package com.a.xw;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.configs.ConfigHelper;

import adsdk.mediation.ad.core.AdAgent;
import adsdk.mediation.ad.core.AdInitCallback;
import adsdk.mediation.ad.core.AdItem;
import adsdk.mediation.ad.core.AdListener;
import ads.sdk.core.base.log.Logger;
import sdk.ads.base.base.core.AppConfig;
import sdk.ads.base.base.core.ConfigEvent;
import sdk.ads.base.base.core.ConfigSource;
import sdk.ads.manager.core.AdapterManager;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class Ivek extends AdAgent {

    public static final String adapterName = StringDecoder3.decode(new byte[] {  }, 84);
    public static boolean isAcBackOpen=false;
    public static final String TAG = StringDecoder.decode(new byte[] {  }, 177);
    public static boolean isBackGoud=false;
    /**
     * This guard is per instance, so a second instance of this agent would run the AdapterManager
     * setup again.
     */
    public boolean hasInit = false;
    @Override
    public boolean init(Activity activity) {

        // super.init runs on every call, ahead of the guard, so only the AdapterManager setup and
        // its log happen once.
        super.init(activity);
        if (!hasInit) {
            // 初始化AdapterManager
            AdapterManager.getInstance().init();
            Logger.log(StringDecoder.decode(new byte[] {  }, 85), StringDecoder.decode(new byte[] {  }, 224));
            hasInit=true;
        }
        // Returns true whether or not setup happened on this call.
        return true;
    }

    @Override
    public void loadAdSource(AdInitCallback mAdInitCallback) {
        Logger.log(StringDecoder3.decode(new byte[] {  }, 91), StringDecoder3.decode(new byte[] {  }, 100));
        // The switches below are read right after initSDK is called, without waiting for the
        // callback.
        AdapterManager.getInstance().initSDK(mAdInitCallback);
        // Each switch is true only when the config value equals the decoded expected string, and
        // it is set from whatever config is available now; the listener below sets it again once
        // the config has loaded.
        x5Open = ConfigHelper.getJsonValue(StringDecoder3.decode(new byte[] {  }, 90)).equals(StringDecoder3.decode(new byte[] {  }, 15));
        x6Open = ConfigHelper.getJsonValue(StringDecoder3.decode(new byte[] {  }, 18)).equals(StringDecoder.decode(new byte[] {  }, 88));

        // Re-read the switches once the remote config has finished loading
        AppConfig.getConfig().setListener(new AppConfig.AdListener() {
            @Override
            public void onEvent(ConfigSource source, ConfigEvent event) {
                // Only the LOADED event from the LOADS source sets the switches again; every other
                // source and event pair is ignored.
                if (source == ConfigSource.LOADS && event == ConfigEvent.LOADED) {
                    x5Open = ConfigHelper.getJsonValue(StringDecoder.decode(new byte[] {  }, 3)).equals(StringDecoder.decode(new byte[] {  }, 12));
                    x6Open = ConfigHelper.getJsonValue(StringDecoder3.decode(new byte[] {  }, 223)).equals(StringDecoder3.decode(new byte[] {  }, 96));
                    // Only x5Open is logged, as one of two decoded strings.
                    Logger.log(StringDecoder.decode(new byte[] {  }, 74), x5Open ? StringDecoder3.decode(new byte[] {  }, 31) : StringDecoder.decode(new byte[] {  }, 183));
                }
            }
        });
    }

    @Override
    public String getName() {
        // The name is decoded again on each call rather than cached.
        return StringDecoder.decode(new byte[] {  }, 254);
    }

    @Override
    public void openSplash(String appId, String adId, String cacheTime, String canClick) {
        AdapterManager.getInstance().openSplash(appId, adId, cacheTime, canClick);
    }

    @Override
    public void openAD(AdItem adItem, AdListener acViewCallBack) {
        AdapterManager.getInstance().openAD(adItem, acViewCallBack);
    }

    @Override
    public void clearTimeOutAd(AdItem adItem) {
        AdapterManager.getInstance().clearTimeOutAd(adItem);
    }

    @Override
    public boolean onBackPressed() {
        // The boolean result comes straight from AdapterManager.
        return AdapterManager.getInstance().onBackPressed();
    }

    @Override
    public void checkAD(AdItem ad) {

    }
    @Override
    public void loadAD(AdItem adItem) {
        AdapterManager.getInstance().loadAD(adItem);
    }

    @Override
    public void closeAD(AdItem ad) {
        AdapterManager.getInstance().closeAD(ad);
    }

    /**
     * Static, so every instance and caller sees the same value; it stays false until loadAdSource
     * reads the config.
     */
    public static boolean x5Open = false;

    public static boolean x6Open = false;
    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // ProcessLifecycleOwner sends ON_RESUME when the first activity resumes and ON_PAUSE some
        // time after the last one pauses, so this tracks the whole process rather than any single
        // screen.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });

        // 应用退至后台监听
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // This sets the flag as soon as the matching activity pauses, so it can become
                // true before the process ON_PAUSE arrives; only the process ON_RESUME clears it
                // again.
                if (activity.getClass().getSimpleName().equals(StringDecoder.decode(new byte[] {  }, 225))) {
                    isBackGoud = true;
                    Logger.log(StringDecoder3.decode(new byte[] {  }, 12), StringDecoder3.decode(new byte[] {  }, 15)+isBackGoud);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * An overload that is not an override; it passes the AdItem and an activity class name string
     * to AdapterManager.
     */
    public void openSplash(AdItem adItem, String acClass) {
        AdapterManager.getInstance().openSplash(adItem, acClass);
    }
}
