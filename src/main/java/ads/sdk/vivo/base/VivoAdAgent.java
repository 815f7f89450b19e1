/*
 * Routes the facade's ad requests to per-format agents, chosen by each slot's type string. init
 * must run first: it creates the agents, links pause, resume and destroy to the holder's current
 * Activity, and registers the callback for SDK readiness. Until the SDK reports success, loadAD
 * parks slots in adParamMap and the splash entry points park one slot in splashParam. The success
 * callback then loads the parked splash and sends every parked slot back through loadAD. loadAD,
 * openAD and closeAD each turn the type into a number with a hash switch checked by equals, then
 * act on that number.
 */
package ads.sdk.vivo.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.StringCodec;
import ads.sdk.base.core.AdCallback;
import adsdk.mediation.ad.core.AdInitCallback;
import adsdk.mediation.ad.core.AdItem;
import ads.sdk.base.core.AdManager;
import ads.sdk.core.base.log.Logger;
import ads.sdk.core.core.base.AppConfig;
import ads.sdk.vivo.core.VivoInitManager;
import app.ads.channel.core.BannerAgent;
import sdk.ads.banner.nativead.NativeAgent;

public class VivoAdAgent {
    /**
     * Prefix added to the messages this class writes to the log.
     */
    public static String TAG = StringCodec.decode(new byte[0], 191);
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static VivoAdAgent mInstance;
    private final int RESUME = 1;
    private BannerAgent mVivoBannerAgent;
    private NativeAgent mVivoNativeAgent;
    private MsgAgent mVivoNativeMAgent;
    private SplashAgent mVivoSplashAgent;
    private IconAgent mVivoIconAgent;
    private PlaqueAgent mVivoPlaqueAgent;
    private VideoAgent mVivoVideoAgent;
    /**
     * The one splash slot waiting for SDK init. A second splash request before init replaces the
     * first.
     */
    private AdItem splashParam;
    private boolean isFirstSplash = true;
    // Ads requested before the SDK finished initializing; loaded once init succeeds.
    private Map<String, AdItem> adParamMap = new HashMap();

    public VivoAdAgent() {
    }

    public static VivoAdAgent getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdAgent();
        }
        return mInstance;
    }

    /**
     * Asks every agent to clear the slot, so the caller needs no type. The shown agents do nothing
     * when they hold nothing for the id. The agents exist only after init.
     */
    public void clearTimeOutAd(AdItem adItem) {
        mVivoBannerAgent.clearTimeOutAd(adItem);
        mVivoSplashAgent.clearTimeOutAd(adItem);
        mVivoNativeAgent.clearTimeOutAd(adItem);
        mVivoNativeMAgent.clearTimeOutAd(adItem);
        mVivoIconAgent.clearTimeOutAd(adItem);
        mVivoPlaqueAgent.clearTimeOutAd(adItem);
        mVivoVideoAgent.clearTimeOutAd(adItem);
    }

    /**
     * Only the types mapped here have a close path. Any other type leaves kind at -1 and falls
     * through both switches with no effect.
     */
    public void closeAD(AdItem param) {
        int kind = -1;
        String type = param.getType();
        Log.i(StringCipher.decode(new byte[0], 23), TAG + StringCipher.decode(new byte[0], 201) + type + StringCipher.decode(new byte[0], 0) + param.toLogString());

        // The switch first picks a bucket by String.hashCode, then checks with equals, because two
        // different strings can share a hash. A bucket whose equals check fails leaves kind at -1.
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(StringCipher.decode(new byte[0], 247))) {
                    kind = 0;
                }
                break;
            case -985760068:
                if (type.equals(StringCodec.decode(new byte[0], 187))) {
                    kind = 1;
                }
                break;
            case 3226745:
                if (type.equals(StringCipher.decode(new byte[0], 201))) {
                    kind = 4;
                }
                break;
            case 112202875:
                if (type.equals(StringCipher.decode(new byte[0], 192))) {
                    kind = 3;
                }
                break;
            case 433879839:
                if (type.equals(StringCodec.decode(new byte[0], 52))) {
                    kind = 2;
                }
                break;
        }

        switch (kind) {
            case 0:
                this.mVivoBannerAgent.closeBanner(param);
                return;
            case 1:
            // Two different types share the interstitial agent's close.
            case 2:
                this.mVivoPlaqueAgent.closeAD(param);
                return;
            case 3:
                this.mVivoVideoAgent.closeAD(param);
                return;
            case 4:
                this.mVivoIconAgent.closeIconAd(param);
        }
    }

    /**
     * Must run before any load, open, close, clear or lifecycle call, since those use the agents
     * created here. It always returns true.
     */
    public boolean init() {
        this.mVivoBannerAgent = new BannerAgent();
        this.mVivoNativeAgent = new NativeAgent();
        this.mVivoNativeMAgent = new MsgAgent();
        this.mVivoIconAgent = new IconAgent();
        this.mVivoSplashAgent = new SplashAgent();
        this.mVivoPlaqueAgent = new PlaqueAgent();
        this.mVivoVideoAgent = new VideoAgent();
        // Lifecycle events act only for the Activity the holder currently tracks, so pauses and
        // resumes of other Activities do not reach the agents.
        AppConfig.getCurrent().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares by identity with the holder's Activity at the moment of the event.
                if (AppConfig.getCurrent().getActivity() == activity) {
                    onDestroy();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AppConfig.getCurrent().getActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppConfig.getCurrent().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
        // Replaces any callback set earlier on the init manager, whose instance is tied to the
        // current Application.
        VivoInitManager.getInstance().setInitCallback(new VivoInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                // The parked splash is loaded before the other parked slots. Clearing it
                // afterwards stops a later success from loading it again.
                if (VivoAdAgent.this.splashParam != null) {
                    // A type equal to this constant goes to the splash agent with the slot's key
                    // as ad id. Any other type goes to the message agent.
                    if (TextUtils.equals(VivoAdAgent.this.splashParam.getType(), StringCipher.decode(new byte[0], 70))) {
                        VivoAdAgent.this.mVivoSplashAgent.loadSplash(VivoAdAgent.this.splashParam.getKey(), VivoAdAgent.this.splashParam, null);
                    } else {
                        VivoAdAgent.this.mVivoNativeMAgent.loadMsg(VivoAdAgent.this.splashParam);
                    }
                    VivoAdAgent.this.splashParam = null;
                }

                // Each parked slot goes back through loadAD. Because init now reports success,
                // loadAD dispatches the slot instead of writing to the map, so the loop never
                // changes the map it walks. The map is cleared only after the loop ends.
                Iterator<Map.Entry<String, AdItem>> iterator = VivoAdAgent.this.adParamMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, AdItem> entry = iterator.next();
                    AdItem value = entry.getValue();
                    if (value != null) {
                        VivoAdAgent.this.loadAD(value);
                    }
                }

                VivoAdAgent.this.adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts the SDK with the config's app id unless success was already reported. Success is
     * known only after the SDK's callback, so each call made before then starts init again.
     */
    public void initSDK(AdInitCallback config) {
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            String appId = config.getAppId();
            VivoInitManager.getInstance().init(AdManager.getManager().getApplication(), appId);
        }

    }

    /**
     * A null slot is ignored.
     */
    public void loadAD(AdItem adItem) {

        if (adItem != null) {
            if (!VivoInitManager.getInstance().isInitSuccess()) {
                String message = TAG + StringCodec.decode(new byte[0], 160);
                Log.i(StringCipher.decode(new byte[0], 43), message + adItem.getType());
                // Parked until the SDK is ready, then replayed by the success callback set in
                // init.
                this.adParamMap.put(adItem.getKey(), adItem);
            } else {
                String type = adItem.getType();
                String message = TAG + StringCodec.decode(new byte[0], 173);
                Log.i(StringCipher.decode(new byte[0], 181), message + type);

                // Same hash-then-equals mapping as closeAD, over a larger set of types. Several
                // types share one agent, for example three types go to the native agent.
                int kind = -1;
                switch (type.hashCode()) {
                    case -2143881299:
                        if (type.equals(StringCipher.decode(new byte[0], 9))) {
                            kind = 4;
                        }
                        break;
                    case -1733298371:
                        if (type.equals(StringCipher.decode(new byte[0], 36))) {
                            kind = 3;
                        }
                        break;
                    case -1643404568:
                        if (type.equals(StringCipher.decode(new byte[0], 195))) {
                            kind = 6;
                        }
                        break;
                    case -1396342996:
                        if (type.equals(StringCodec.decode(new byte[0], 118))) {
                            kind = 1;
                        }
                        break;
                    case -985760068:
                        if (type.equals(StringCipher.decode(new byte[0], 30))) {
                            kind = 7;
                        }
                        break;
                    case -895866265:
                        if (type.equals(StringCipher.decode(new byte[0], 170))) {
                            kind = 0;
                        }
                        break;
                    case 108417:
                        if (type.equals(StringCodec.decode(new byte[0], 243))) {
                            kind = 2;
                        }
                        break;
                    case 3226745:
                        if (type.equals(StringCipher.decode(new byte[0], 240))) {
                            kind = 11;
                        }
                        break;
                    case 112202875:
                        if (type.equals(StringCodec.decode(new byte[0], 22))) {
                            kind = 9;
                        }
                        break;
                    case 115328330:
                        if (type.equals(StringCodec.decode(new byte[0], 75))) {
                            kind = 5;
                        }
                        break;
                    case 433879839:
                        if (type.equals(StringCipher.decode(new byte[0], 209))) {
                            kind = 8;
                        }
                        break;
                    case 2027751386:
                        if (type.equals(StringCodec.decode(new byte[0], 47))) {
                            kind = 10;
                        }
                        break;
                }


                switch (kind) {
                    case 0:
                        // This type needs no SDK load: the slot is marked loaded and told so at
                        // once.
                        adItem.markLoaded();
                        adItem.notifyLoaded();
                        break;
                    case 1:
                        this.mVivoBannerAgent.loadBanner(adItem);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        this.mVivoNativeAgent.loadAD(adItem);
                        break;
                    case 5:
                    case 6:
                        this.mVivoNativeMAgent.loadMsg(adItem);
                        break;
                    case 7:
                    case 8:
                        this.mVivoPlaqueAgent.loadPlaque(adItem);
                        break;
                    case 9:
                        this.mVivoVideoAgent.loadVideo(adItem);
                        break;
                    case 11:
                        this.mVivoIconAgent.loadIconAD(adItem);
                        break;
                    // Kind 10 has no case of its own, so like an unmatched type it neither loads
                    // nor reports anything.
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Returns true only while the video agent reports a video showing, telling the caller that
     * back was used up.
     */
    public boolean onBackPressed() {
        return this.mVivoVideoAgent.handleBackPressed();
    }

    /**
     * Only the native and icon agents receive destroy. It runs when the tracked Activity is
     * destroyed.
     */
    public void onDestroy() {
        this.mVivoNativeAgent.onDestroy();
        this.mVivoIconAgent.onDestroy();

    }

    /**
     * Runs when the tracked Activity pauses. The splash and message agents' pause methods are
     * empty, so only the video and native agents can act here.
     */
    public void onPause() {
        Logger.log(StringCodec.decode(new byte[0], 248), TAG + StringCipher.decode(new byte[0], 240));
        this.mVivoVideoAgent.pause();
        this.mVivoSplashAgent.onPause();
        this.mVivoNativeAgent.onPause();
        this.mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        Logger.log(StringCipher.decode(new byte[0], 239), TAG + StringCipher.decode(new byte[0], 78));
        this.mVivoVideoAgent.resume();
        this.mVivoSplashAgent.onResume();
        this.mVivoNativeAgent.onResume();
        this.mVivoNativeMAgent.onResume();
    }

    /**
     * Shows a slot by type. For kind 0, opening means loading a splash through the splash agent
     * with the callback's Activity; that agent shows the ad once it is ready.
     */
    public void openAD(AdItem param, AdCallback callBack) {
        int kind = -1;
        String type = param.getType();
        String message = TAG + StringCodec.decode(new byte[0], 72);
        Log.i(StringCodec.decode(new byte[0], 14), message + type + StringCipher.decode(new byte[0], 223) + param.toLogString());
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(StringCipher.decode(new byte[0], 237))) {
                    kind = 1;
                }
                break;
            case -1396342996:
                if (type.equals(StringCodec.decode(new byte[0], 90))) {
                    kind = 2;
                }
                break;
            case -985760068:
                if (type.equals(StringCipher.decode(new byte[0], 228))) {
                    kind = 3;
                }
                break;
            case -895866265:
                if (type.equals(StringCipher.decode(new byte[0], 123))) {
                    kind = 0;
                }
                break;
            case 3226745:
                if (type.equals(StringCodec.decode(new byte[0], 199))) {
                    kind = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringCipher.decode(new byte[0], 175))) {
                    kind = 5;
                }
                break;
            case 433879839:
                if (type.equals(StringCipher.decode(new byte[0], 90))) {
                    kind = 4;
                }
                break;
        }

        // A type that matches no case neither shows nor reports anything.
        switch (kind) {
            case 0:
                this.mVivoSplashAgent.loadSplash(param.getKey(), param, callBack);
                return;
            case 1:
                this.mVivoNativeMAgent.openSplash(param, callBack);
                return;
            case 2:
                this.mVivoBannerAgent.openBanner(param, callBack);
                return;
            case 3:
            case 4:
                this.mVivoPlaqueAgent.openPlaque(param, callBack);
                return;
            case 5:
                this.mVivoVideoAgent.openVideo(param, callBack);
                return;
            case 6:
                this.mVivoIconAgent.openIconAd(param, callBack);
                return;
        }

    }

    /**
     * Before SDK success, parks the slot, tags it with the extra that makes the message agent show
     * it as soon as it is ready, and starts the SDK with the slot's app id. After success it loads
     * at once by type, without that extra, so a message ad loaded here waits for an open call. The
     * extra argument is not used.
     */
    public void openSplash(AdItem param, String extra) {
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            this.splashParam = param;
            param.putExtra(StringCipher.decode(new byte[0], 194), StringCodec.decode(new byte[0], 20));
            VivoInitManager.getInstance().init(AdManager.getManager().getApplication(), param.getAppId());
        } else if (TextUtils.equals(param.getType(), StringCipher.decode(new byte[0], 70))) {
            this.mVivoSplashAgent.loadSplash(param.getKey(), param, null);
        } else {
            this.mVivoNativeMAgent.loadMsg(param);
        }

    }

    /**
     * Builds a slot from the given ids, the type and two fixed entries, then takes the same
     * parked-or-direct path as the other openSplash. The show-at-once extra is not set here.
     */
    public void openSplash(String adId, String appId, String marketId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringCipher.decode(new byte[0], 30), adId);
        params.put(StringCodec.decode(new byte[0], 171), appId);
        params.put(StringCipher.decode(new byte[0], 242), marketId);
        params.put(StringCodec.decode(new byte[0], 90), type);
        params.put(StringCodec.decode(new byte[0], 70), StringCipher.decode(new byte[0], 178));
        params.put(StringCodec.decode(new byte[0], 246), StringCodec.decode(new byte[0], 8));
        AdItem item = new AdItem(params);
        // Before SDK success only the slot is parked; the init success callback loads it later.
        if (!VivoInitManager.getInstance().isInitSuccess()) {
            this.splashParam = item;
            VivoInitManager.getInstance().init(AdManager.getManager().getApplication(), appId);
        } else if (type.equals(StringCipher.decode(new byte[0], 33))) {
            this.mVivoSplashAgent.loadSplash(adId, item, null);
        } else {
            // Creates the message agent if init has not created it, so this path can load once the
            // SDK is ready even without init.
            if (this.mVivoNativeMAgent == null) {
                this.mVivoNativeMAgent = new MsgAgent();
            }

            this.mVivoNativeMAgent.loadMsg(item);
        }

    }
}
