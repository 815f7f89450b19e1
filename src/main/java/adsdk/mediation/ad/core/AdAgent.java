/*
 * Routes ad requests to the agent for each ad format, keyed by the type string of an AdItem. Each
 * entry point (loadAD, openAD, closeAD, clearTimeOutAd) works the same way. It first switches on
 * the type's hashCode, then confirms with equals to get a branch index, then calls the matching
 * public agent field. A request whose agent field is null is dropped silently, and an unrecognised
 * type is reported back through the item's notifyError. loadAD defers dispatch while the init
 * agent is not yet initialized, or while a load delay is set.
 */
package adsdk.mediation.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import adsdk.mediation.ad.agent.BannerAgent;
import adsdk.mediation.ad.agent.BaseAgent;
import adsdk.mediation.ad.agent.InitAgent;
import adsdk.mediation.ad.agent.InterstitialAgent;
import adsdk.mediation.ad.agent.MsgAgent;
import adsdk.mediation.ad.agent.RewardVideoAgent;
import adsdk.mediation.ad.agent.SplashAgent;
import adsdk.mediation.ad.nativead.NativeAd;
import adsdk.mediation.util.common.tools.HandlerUtil;
import ads.sdk.base.core.AdManager;
import ads.sdk.core.base.log.Logger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

/**
 * 所有agent的基类
 */
public abstract class AdAgent {
    /**
     * getLogTag is called from this field initializer while the base part of the object is being
     * built. An overriding getLogTag therefore runs before the subclass's own fields are assigned
     * and sees them at their default values.
     */
    public String TAG = getLogTag();
    /**
     * The load delay in seconds, read only by loadAD. Zero means load at once. Any other value
     * makes the next loadAD defer by this many seconds times 1000.
     */
    private int delayLoadAdTime = 0;

    /**
     * agent名称
     *
     * @return 名称
     */
    public abstract String getName();

    public abstract void checkAD(AdItem adItem);

    /**
     * 初始化
     */
    public boolean init(Activity activity) {
        // The default reports success and does nothing with the activity.
        return true;
    }

    public NativeAd getNativeAd(AdItem adItem) {
        // The default has no native ad for any item and returns null.
        return null;
    }

    /**
     * activity声明周期函数
     */
    public void onResume() {
    };

    /**
     * activity声明周期函数
     */
    public void onPause() {
    };

    /**
     * activity声明周期函数
     */
    public void onDestroy() {
    };

    public void applicationOnCreate(Application application) {
        // A subclass that overrides this without calling super also skips attaching the
        // application to AdManager.
        AdManager.getManager().attach(application);
    };

    public void applicationAttachBaseContext(Application application,
            Context newBase) {
    };

    /**
     * 拦截返回事件
     */
    public boolean onBackPressed() {
        // Returning false leaves the back event unhandled, so the caller carries on with its
        // normal back handling.
        return false;
    }

    /**
     * These format agents are public fields with no setters. Whatever assigns them decides which
     * formats this agent can serve. Every routing method treats a null field as "format
     * unsupported" and returns without any callback.
     */
    public InitAgent baseInitAgent;
    public MsgAgent baseMsgAgent;
    public BannerAgent baseBannerAgent;
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;

    public void openSplash(String codeId, String splashEvent,
            String splashIntervalEvent, String splashSurfaceType) {
        if (baseSplashAgent != null) {
            // The splash agent is handed the current init agent just before each open, so it
            // always works with whatever baseInitAgent holds at call time.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(codeId, splashEvent, splashIntervalEvent,
                    splashSurfaceType);
        } else {
            // With no splash agent, the request is only logged as an error. No listener or item is
            // notified.
            Logger.error(TAG,
                    StringDecoder.decode(new byte[] {},
                            97));
        }

    }

    /**
     * Shared load path for loadAD, entered only once initialization and any delay are out of the
     * way. The first switch turns the type into an index from 0 to 10, or -1. The second switch
     * calls the load method on the owning agent.
     */
    private void dispatch(String adType, AdItem adItem) {
        // 先比较hashCode，再与解码后的类型比较，得到分支序号
        int index;
        // A hashCode match alone is not trusted, because different strings can share a hash. Each
        // case also runs equals, and a failed equals gives -1, which falls through to the error
        // default.
        switch (adType.hashCode()) {
        case -1643404568:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 86)) ? 0 : -1;
            break;
        case -1396342996:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 152)) ? 1 : -1;
            break;
        case -985760068:
            index = adType.equals(TextDecoder.decode(new byte[] {}, 74)) ? 2 : -1;
            break;
        case -895866265:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 253)) ? 3 : -1;
            break;
        case 108417:
            index = adType.equals(TextDecoder.decode(new byte[] {}, 248)) ? 4 : -1;
            break;
        case 3091780:
            index = adType.equals(TextDecoder.decode(new byte[] {}, 54)) ? 5 : -1;
            break;
        case 3226745:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 203)) ? 6 : -1;
            break;
        case 112202875:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 186)) ? 7 : -1;
            break;
        case 115328330:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 161)) ? 8 : -1;
            break;
        case 433879839:
            index = adType.equals(TextDecoder.decode(new byte[] {}, 141)) ? 9 : -1;
            break;
        case 797318756:
            index = adType.equals(StringDecoder.decode(new byte[] {}, 230)) ? 10 : -1;
            break;
        default:
            index = -1;
        }

        // Five of the index values (0, 4, 5, 6/10 and 8) load through the message agent, each with
        // a different load method. The rest go to the banner, interstitial, splash or reward video
        // agents.
        switch (index) {
        case 0:
            // The early return skips the error default, so a missing agent goes unreported, unlike
            // an unknown type.
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.loadFeed(adItem);
            break;

        case 1:
            if (baseBannerAgent == null) {
                return;
            }
            baseBannerAgent.loadBanner(adItem);
            break;

        case 2:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.loadInterstitial(adItem);
            break;

        case 3:
            if (baseSplashAgent == null) {
                return;
            }
            baseSplashAgent.loadSplash(adItem);
            break;

        case 4:
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.loadNative(adItem);
            break;

        case 5:
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.loadExpress(adItem);
            break;

        case 6:
        // Two different type strings share one handler here; both load a template through the
        // message agent.
        case 10:
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.loadTemplate(adItem);
            break;

        case 7:
            if (baseRewardVideoAgent == null) {
                return;
            }
            baseRewardVideoAgent.loadVideo(adItem);
            break;

        case 8:
            if (baseMsgAgent == null) {
                return;
            }
            baseMsgAgent.loadCustom(adItem);
            break;

        case 9:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.loadFullScreen(adItem);
            break;

        default:
            // Reached for any type not matched above, including a hash collision whose equals
            // failed. The item receives an error with an empty code.
            adItem.notifyError("",
                    TextDecoder.decode(new byte[] {},
                            2));
        }
    }

    public void clearTimeOutAd(AdItem timeoutAdItem) {
        Logger.debug(TAG,
                StringDecoder.decode(new byte[] {}, 197) + timeoutAdItem.getType());
        // This method recognises thirteen types, more than dispatch does. Three hash cases appear
        // only here, so timeouts can be cleared for types that loadAD itself would reject.
        String type = timeoutAdItem.getType();
        int index;
        switch (type.hashCode()) {
        case -2143881299:
            index = type.equals(StringDecoder.decode(new byte[] {}, 92)) ? 0 : -1;
            break;
        case -1733298371:
            index = type.equals(TextDecoder.decode(new byte[] {}, 166)) ? 1 : -1;
            break;
        case -1396342996:
            index = type.equals(TextDecoder.decode(new byte[] {}, 186)) ? 2 : -1;
            break;
        case -985760068:
            index = type.equals(StringDecoder.decode(new byte[] {}, 71)) ? 3 : -1;
            break;
        case -895866265:
            index = type.equals(TextDecoder.decode(new byte[] {}, 214)) ? 4 : -1;
            break;
        case 108417:
            index = type.equals(TextDecoder.decode(new byte[] {}, 199)) ? 5 : -1;
            break;
        case 3091780:
            index = type.equals(TextDecoder.decode(new byte[] {}, 117)) ? 6 : -1;
            break;
        case 3226745:
            index = type.equals(StringDecoder.decode(new byte[] {}, 90)) ? 7 : -1;
            break;
        case 112202875:
            index = type.equals(TextDecoder.decode(new byte[] {}, 104)) ? 8 : -1;
            break;
        case 115328330:
            index = type.equals(StringDecoder.decode(new byte[] {}, 226)) ? 9 : -1;
            break;
        case 433879839:
            index = type.equals(StringDecoder.decode(new byte[] {}, 248)) ? 10 : -1;
            break;
        case 797318756:
            index = type.equals(TextDecoder.decode(new byte[] {}, 108)) ? 11 : -1;
            break;
        case 2027751386:
            index = type.equals(TextDecoder.decode(new byte[] {}, 101)) ? 12 : -1;
            break;
        default:
            index = -1;
        }

        // Every format agent assigned below must be a BaseAgent, because clearTimeout is called
        // through that one variable.
        BaseAgent agent;
        switch (index) {
        case 0:
        case 1:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
            agent = baseMsgAgent;
            break;

        case 2:
            agent = baseBannerAgent;
            break;

        case 3:
        case 10:
            agent = baseIntersitialAgent;
            break;

        case 4:
            agent = baseSplashAgent;
            break;

        case 8:
            agent = baseRewardVideoAgent;
            break;

        default:
            // An unknown type is reported to the item, and the method returns before any agent
            // lookup.
            timeoutAdItem.notifyError("",
                    StringDecoder.decode(new byte[] {},
                            230));
            return;
        }
        // A recognised type whose agent field is null is ignored with no notification.
        if (agent == null) {
            return;
        }
        // The timeout is cleared by the item's ad key, not by the item, so the agent must have
        // stored it under that same key.
        agent.clearTimeout(timeoutAdItem.getAdKey());
    }

    /**
     * 显示广告
     *
     * @param adItem 对应配置
     */
    public void loadAndShowAD(AdItem adItem) {

    };

    /**
     * 加载广告，未初始化或设置了延迟时延后重试
     * 
     * @param adItem
     *            广告位配置信息
     */
    public void loadAD(final AdItem adItem) {
        Logger.debug(TAG,
                StringDecoder.decode(new byte[] {}, 70)
                        + adItem.getType());
        final String adType = adItem.getType();
        // Two conditions defer the load: an init agent that exists but is not yet initialized, or
        // a nonzero delay. With no init agent at all, only the delay can defer.
        if (baseInitAgent != null && !baseInitAgent.initialized
                || delayLoadAdTime != 0) {
            Logger.debug(TAG,
                    adItem.getLabel() + TextDecoder.decode(new byte[] {}, 192)
                            + adItem.getType());

            // The retry calls loadAD again, not dispatch, so every retry checks the conditions
            // afresh.
            HandlerUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadAD(adItem);
                }
            }, (baseInitAgent != null && !baseInitAgent.initialized ? 2000 : delayLoadAdTime * 1000));
            // The delay is cleared only when initialization is not the reason for waiting.
            // Example: delayLoadAdTime is 3 and init is pending, so the retry comes after 2000 ms
            // and the delay is kept. Once init is done, the next pass waits 3000 ms and resets the
            // delay to 0. The pass after that dispatches.
            if (baseInitAgent == null || baseInitAgent.initialized) {
                delayLoadAdTime = 0;
            }
            return;
        }
        // The type is read before the deferral check, but only this point uses it.
        dispatch(adType, adItem);

    };

    /**
     * 打开广告
     * 
     * @param adItem
     *            广告位配置信息
     * @param callBack
     *            打开广告回调
     */
    public void openAD(AdItem adItem, AdListener callBack) {
        Logger.debug(TAG,
                TextDecoder.decode(new byte[] {}, 111)
                        + adItem.getType());
        // Only six types can be opened, fewer than can be loaded. The other loadable types reach
        // the error default here.
        String type = adItem.getType();
        int index;
        switch (type.hashCode()) {
        case -1643404568:
            index = type.equals(StringDecoder.decode(new byte[] {}, 70)) ? 0 : -1;
            break;
        case -1396342996:
            index = type.equals(StringDecoder.decode(new byte[] {}, 216)) ? 1 : -1;
            break;
        case -985760068:
            index = type.equals(TextDecoder.decode(new byte[] {}, 29)) ? 2 : -1;
            break;
        case -895866265:
            index = type.equals(TextDecoder.decode(new byte[] {}, 194)) ? 3 : -1;
            break;
        case 112202875:
            index = type.equals(StringDecoder.decode(new byte[] {}, 186)) ? 4 : -1;
            break;
        case 433879839:
            index = type.equals(StringDecoder.decode(new byte[] {}, 88)) ? 5 : -1;
            break;
        default:
            index = -1;
        }

        switch (index) {
        case 0:
            // 此类型不做处理
            break;
        case 1:
            if (baseBannerAgent == null) {
                return;
            }
            // Only the banner and splash opens receive the caller's listener. The interstitial,
            // full-screen and video opens get just the item.
            baseBannerAgent.openBanner(adItem, callBack);
            break;
        case 2:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.openInterstitial(adItem);
            break;
        case 3:
            if (baseSplashAgent == null) {
                return;
            }
            baseSplashAgent.showSplash(adItem, callBack);
            break;
        case 4:
            if (baseRewardVideoAgent == null) {
                return;
            }
            baseRewardVideoAgent.openVideo(adItem);
            break;
        case 5:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.openFullScreen(adItem);
            break;
        default:
            // Reached for any type without an open branch. The listener passed in is never called
            // on this path.
            adItem.notifyError("",
                    TextDecoder.decode(new byte[] {}, 153));
        }
    };

    /**
     * 加载广告源
     * 
     * @param callBack
     *            加载广告源回调
     */
    public void loadAdSource(AdInitCallback callBack) {
        // When the init agent is missing or already initialized, nothing runs, and callBack is
        // never called.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            // The InitListener passed here overrides no methods. Only callBack carries results
            // back to the caller.
            baseInitAgent.initAdSource(callBack, new InitAgent.InitListener() {
            });
        }
    }

    /**
     * 关闭广告
     * 
     * @param showingPage
     *            广告位信息
     */
    public void closeAD(AdItem showingPage) {
        Logger.debug(TAG,
                StringDecoder.decode(new byte[] {}, 49)
                        + showingPage.getType());
        // Closing covers the same five agent-backed types as openAD, minus the no-op case.
        // Anything else is reported to the item as an error.
        String type = showingPage.getType();
        int index;
        switch (type.hashCode()) {
        case -1396342996:
            index = type.equals(TextDecoder.decode(new byte[] {}, 91)) ? 0 : -1;
            break;
        case -985760068:
            index = type.equals(StringDecoder.decode(new byte[] {}, 32)) ? 1 : -1;
            break;
        case -895866265:
            index = type.equals(StringDecoder.decode(new byte[] {}, 55)) ? 2 : -1;
            break;
        case 112202875:
            index = type.equals(TextDecoder.decode(new byte[] {}, 3)) ? 3 : -1;
            break;
        case 433879839:
            index = type.equals(TextDecoder.decode(new byte[] {}, 220)) ? 4 : -1;
            break;
        default:
            index = -1;
        }

        switch (index) {
        case 0:
            if (baseBannerAgent == null) {
                return;
            }
            baseBannerAgent.closeBanner(showingPage);
            break;
        case 1:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.closeInterstitial(showingPage);
            break;
        case 2:
            if (baseSplashAgent == null) {
                return;
            }
            // The splash agent is closed without the item, unlike the other formats.
            baseSplashAgent.closeSplash();
            break;
        case 3:
            if (baseRewardVideoAgent == null) {
                return;
            }
            baseRewardVideoAgent.closeVideo(showingPage);
            break;
        case 4:
            if (baseIntersitialAgent == null) {
                return;
            }
            baseIntersitialAgent.closeFullScreen(showingPage);
            break;
        default:
            // The error for unknown types goes to the item being closed.
            showingPage.notifyError("",
                    StringDecoder.decode(new byte[] {},
                            31));
        }
    }

    public int getDelayLoadAdTime() {
        // Returns the pending delay in seconds. It reads 0 once loadAD has consumed a delay while
        // init was not pending.
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // No range check is made. Any nonzero value, negative included, makes loadAD defer.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public String getLogTag() {
        // Uses this base class's simple name, so subclasses log under the same tag unless they
        // override this method.
        return AdAgent.class.getSimpleName();
    }

}
