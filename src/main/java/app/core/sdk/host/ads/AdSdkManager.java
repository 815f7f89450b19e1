/*
 * Wires a host application's lifecycle into a fixed set of optional ad SDK modules held as static
 * fields of SdkModules, skipping each module that is null. The host is expected to call
 * attachBaseContext, then initSdk, then attachPages with its StartOptions. initSdk registers
 * lifecycle callbacks that forward activity create, resume, pause and destroy. Until attachPages
 * runs, nothing is forwarded: only the most recently resumed activity is remembered, and it is
 * replayed once the pages are attached. Static flags make each setup stage run at most once. An
 * activity whose name matches a fragment from the bundled configuration is never forwarded.
 */
package app.core.sdk.host.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.app.tracking.EventReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.sdk.ads.module.ApplicationHolder;
import app.core.sdk.ads.module.SdkModules;
import app.core.sdk.ads.module.callback.AdEventTracker;
import app.core.sdk.ads.module.callback.InitCallback;
import app.core.sdk.ads.module.impl.GateModule;
import app.core.sdk.ads.module.impl.IntentModule;
import app.core.sdk.ads.module.impl.ResultModule;
import app.core.sdk.ads.module.impl.SdkModule;
import app.ad.splash.common.util.AssetUtils;
import app.ad.splash.common.util.ProcessUtils;
import app.ad.splash.log.Logger;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public final class AdSdkManager {

    /**
     * One-time guard for attachBaseContext; despite its name it is only a flag and counts nothing.
     */
    public static boolean windowCount;
    /**
     * One-time guard for initSdk, so a second call neither re-runs module setup nor registers the
     * lifecycle callbacks twice.
     */
    public static boolean sdkInitialized;
    /**
     * Set by attachPages before module init runs; every forwarding method checks it, so lifecycle
     * events before that point reach no module.
     */
    public static boolean pagesAttached;
    /**
     * Name fragments read by loadConfig; while it is null, isActivityAllowed lets every activity
     * through.
     */
    public static JSONArray keywords;
    /**
     * Kept from attachPages so the later no-argument stage can decide whether the optional module
     * is initialised.
     */
    public static StartOptions listener;
    /**
     * Last activity resumed before the pages were attached; each earlier one is overwritten, so
     * only one is ever replayed.
     */
    public static Activity pendingActivity;

    public static void attachBaseContext(Application application, Context context) {
        // Returns on any call after the first, so a second call repeats none of the steps below,
        // including MultiDex installation.
        if (windowCount) return;
        windowCount = true;
        // Installed before any SDK class is touched, so classes held in secondary dex files can be
        // loaded by the calls that follow.
        MultiDex.install(context);
        HubState.getInstance()
                .applicationAttachBaseContext(application, context);
        ApplicationHolder.instance.attach(application);
        // Despite its name this only calls prepare on each non-null module, so every module is
        // prepared before it receives attachBaseContext.
        detachPages();
        SdkModule core = SdkModules.coreModule;
        if (core != null) {
            core.attachBaseContext(application, context);
        }
        // The optional, deferred and result modules see attachBaseContext only in the main
        // process; core, intent and support modules see it in every process.
        if (ProcessUtils.isMainProcess(application)) {
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.attachBaseContext(application, context);
            }
            SdkModule deferred = SdkModules.deferredModule;
            if (deferred != null) {
                deferred.attachBaseContext(application, context);
            }
            SdkModule result = SdkModules.resultModule;
            if (result != null) {
                result.attachBaseContext(application, context);
            }
            // Stage 0 is recorded only in the main process, after the main-process modules have
            // been attached.
            StageRecorder.record(0);
        }
        SdkModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.attachBaseContext(application, context);
        }
        SdkModule support = SdkModules.supportModule;
        if (support != null) {
            support.attachBaseContext(application, context);
        }
    }

    public static void initSdk(Application application) {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        // The decoded prefix is joined with the Application's toString and used only for logging.
        String message = StringDecoder.decode(new byte[]{}, 25) + application;
        Logger.info(StringDecoder.decode(new byte[]{}, 239), message);
        HubState.getInstance()
                .applicationOnCreate(application);
        SdkModule core = SdkModules.coreModule;
        if (core != null) {
            core.onApplicationCreate(application);
        }
        // Here only the optional and deferred modules are main-process-only; the result module
        // receives onApplicationCreate in every process, unlike in attachBaseContext.
        if (ProcessUtils.isMainProcess(application)) {
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.onApplicationCreate(application);
            }
            SdkModule deferred = SdkModules.deferredModule;
            if (deferred != null) {
                deferred.onApplicationCreate(application);
            }
            StageRecorder.record(1);
        }
        // Modules are notified in order: core, optional and deferred in the main process, then
        // result, intent, support and gate.
        SdkModule result = SdkModules.resultModule;
        if (result != null) {
            result.onApplicationCreate(application);
        }
        SdkModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.onApplicationCreate(application);
        }
        SdkModule support = SdkModules.supportModule;
        if (support != null) {
            support.onApplicationCreate(application);
        }
        SdkModule gate = SdkModules.gateModule;
        if (gate != null) {
            gate.onApplicationCreate(application);
        }
        // The exclusion list is loaded before the lifecycle callbacks are registered, so
        // isActivityAllowed already has the fragments when the first callback fires.
        loadConfig(application);
        // Started, stopped and save-state callbacks are left empty, so handleStart, handleStop and
        // handleSaveState are never reached from here.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AdSdkManager.handleCreate(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AdSdkManager.handleDestroy(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdSdkManager.handlePause(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume goes through bindActivity, which either stores the activity for replay or
                // forwards it, depending on pagesAttached.
                AdSdkManager.bindActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}
        });
    }

    public static void initLogger(Context context) {
        Logger.debug(TextDecoder.decodeText(new byte[]{}, 220),
                TextDecoder.decodeText(new byte[]{}, 6));
        // Called from the no-argument attachPages, so the report runs only after the pages are
        // attached and the gate, if present, is ready.
        EventReporter.report();
    }

    // Reads the excluded activity name fragments from the bundled configuration.
    public static void loadConfig(Context context) {
        // A JSONException from malformed text is printed and swallowed, leaving keywords as it
        // was, so no activity is excluded on a first failed load.
        String config = AssetUtils.readAssetText(StringDecoder.decode(new byte[]{}, 108), context);
        try {
            JSONObject object = new JSONObject(config);
            // The array is read only when the object has this key; otherwise keywords keeps its
            // earlier value.
            if (object.has(TextDecoder.decodeText(new byte[]{}, 135))) {
                keywords = object.getJSONArray(TextDecoder.decodeText(new byte[]{}, 51));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the gate module's InitCallback, and runs the second setup stage.
     */
    public static void onGateReady(Context context) {
        attachPages(context);
    }

    // An activity is skipped when its name and a configured fragment contain one another.
    public static boolean isActivityAllowed(String activityName) {
        String message = TextDecoder.decodeText(new byte[]{}, 229) + activityName;
        Logger.debug(StringDecoder.decode(new byte[]{}, 162), message);
        // A null or empty name, or no loaded fragments, skips the loop and the activity is
        // allowed.
        if (!TextUtils.isEmpty(activityName) && keywords != null) {
            for (int i = 0; i < keywords.length(); i++) {
                try {
                    // Lowercasing both sides makes the match case-insensitive; for example,
                    // "ui.SplashActivity" becomes "ui.splashactivity" and matches the fragment
                    // "Splash".
                    activityName = activityName.toLowerCase();
                    String keyword = keywords.getString(i).toLowerCase();
                    // Empty fragments are skipped, since an empty string is contained in every
                    // name and would otherwise exclude every activity.
                    if (TextUtils.isEmpty(keyword)) {
                        continue;
                    }
                    // Containment is tested both ways: the fragment "ui.splashactivity.x" also
                    // excludes "ui.splashactivity", because it contains the name.
                    if (!activityName.contains(keyword) && !keyword.contains(activityName)) {
                        continue;
                    }
                    Logger.debug(TextDecoder.decodeText(new byte[]{}, 239),
                            TextDecoder.decodeText(new byte[]{}, 71) + activityName);
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no fragment matched or an entry could not be read; a JSONException only
        // skips that one entry.
        String result = TextDecoder.decodeText(new byte[]{}, 95) + activityName;
        Logger.debug(StringDecoder.decode(new byte[]{}, 189), result);
        return true;
    }

    // Before the pages are attached the activity is kept and replayed afterwards.
    public static void bindActivity(Activity activity) {
        // Stores the activity and returns, so the modules see this resume only when attachPages
        // replays it.
        if (!pagesAttached) {
            pendingActivity = activity;
            return;
        }
        // Checking pagesAttached again changes nothing at this point; the name filter decides
        // whether HubState and the seven listed modules receive the resume.
        if (pagesAttached && activity != null && isActivityAllowed(activity.getLocalClassName())) {
            HubState.getInstance()
                    .activityOnResume(activity);
            SdkModule core = SdkModules.coreModule;
            if (core != null) {
                core.onActivityResume(activity);
            }
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.onActivityResume(activity);
            }
            SdkModule deferred = SdkModules.deferredModule;
            if (deferred != null) {
                deferred.onActivityResume(activity);
            }
            SdkModule result = SdkModules.resultModule;
            if (result != null) {
                result.onActivityResume(activity);
            }
            SdkModule intentHandler = SdkModules.intentModule;
            if (intentHandler != null) {
                intentHandler.onActivityResume(activity);
            }
            SdkModule aux = SdkModules.auxModule;
            if (aux != null) {
                aux.onActivityResume(activity);
            }
            SdkModule support = SdkModules.supportModule;
            if (support != null) {
                support.onActivityResume(activity);
            }
        }
    }

    /**
     * Creates that happen before attachPages are dropped, apart from the replay of the pending
     * activity.
     */
    public static void handleCreate(Activity activity) {
        if (pagesAttached && activity != null
                && isActivityAllowed(activity.getLocalClassName())) {
            HubState.getInstance()
                    .activityOnCreate(activity);
            SdkModule core = SdkModules.coreModule;
            if (core != null) {
                core.onActivityCreate(activity);
            }
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.onActivityCreate(activity);
            }
            SdkModule deferred = SdkModules.deferredModule;
            if (deferred != null) {
                deferred.onActivityCreate(activity);
            }
            SdkModule result = SdkModules.resultModule;
            if (result != null) {
                result.onActivityCreate(activity);
            }
            SdkModule intentHandler = SdkModules.intentModule;
            if (intentHandler != null) {
                intentHandler.onActivityCreate(activity);
            }
            SdkModule aux = SdkModules.auxModule;
            if (aux != null) {
                aux.onActivityCreate(activity);
            }
            SdkModule support = SdkModules.supportModule;
            if (support != null) {
                support.onActivityCreate(activity);
            }
        }
    }

    /**
     * Pause reaches the same receivers as resume, in the same order, HubState first.
     */
    public static void handlePause(Activity activity) {
        if (pagesAttached && activity != null
                && isActivityAllowed(activity.getLocalClassName())) {
            HubState.getInstance().activityOnPause(activity);
            SdkModule core = SdkModules.coreModule;
            if (core != null) {
                core.onActivityPause(activity);
            }
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.onActivityPause(activity);
            }
            SdkModule deferred = SdkModules.deferredModule;
            if (deferred != null) {
                deferred.onActivityPause(activity);
            }
            SdkModule result = SdkModules.resultModule;
            if (result != null) {
                result.onActivityPause(activity);
            }
            SdkModule intentHandler = SdkModules.intentModule;
            if (intentHandler != null) {
                intentHandler.onActivityPause(activity);
            }
            SdkModule aux = SdkModules.auxModule;
            if (aux != null) {
                aux.onActivityPause(activity);
            }
            SdkModule support = SdkModules.supportModule;
            if (support != null) {
                support.onActivityPause(activity);
            }
        }
    }

    /**
     * Destroy reaches only the core and optional modules; HubState and the other modules are never
     * told.
     */
    public static void handleDestroy(Activity activity) {
        if (pagesAttached && activity != null
                && isActivityAllowed(activity.getLocalClassName())) {
            SdkModule core = SdkModules.coreModule;
            if (core != null) {
                core.onActivityDestroy(activity);
            }
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.onActivityDestroy(activity);
            }
        }
    }

    /**
     * These three are empty and are not called from the registered lifecycle callbacks.
     */
    public static void handleStart(Activity activity) {}

    public static void handleStop(Activity activity) {}

    public static void handleSaveState(Activity activity) {}

    /**
     * Forwarded to the intent module, then to the result module. There is no pagesAttached or name
     * check, so results reach them at any time.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IntentModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.onActivityResult(activity, requestCode, resultCode, data);
        }
        ResultModule resultHandler = SdkModules.resultModule;
        if (resultHandler != null) {
            resultHandler.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Only the intent module receives new intents, and only the Intent is passed on, not the
     * activity.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        IntentModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.onNewIntent(intent);
        }
    }

    public static void attachPages(final Context context, StartOptions adCloseListener) {
        // A second call returns at once, so its listener is ignored and module init never runs
        // twice.
        if (pagesAttached) return;
        listener = adCloseListener;
        // Set before any module init, so a lifecycle event fired during init is already forwarded,
        // and a re-entrant call returns at the guard.
        pagesAttached = true;
        // A null StartOptions leaves the tracker and HubState without listeners, and later keeps
        // the optional module uninitialised.
        if (adCloseListener != null) {
            AdEventTracker.get()
                    .setListener(adCloseListener.getListeners());
        }
        if (adCloseListener != null) {
            HubState.getInstance()
                    .setListeners(adCloseListener.getListeners());
        }
        // HubState gets the stored activity before its init, so init can see it; the module replay
        // happens at the end of this method.
        if (pendingActivity != null) {
            HubState.getInstance()
                    .setPendingActivity(pendingActivity);
        }
        HubState.getInstance().init();
        SdkModule core = SdkModules.coreModule;
        if (core != null) {
            core.init(context);
        }
        // The remaining setup runs once the gate module reports it is ready.
        GateModule gate = SdkModules.gateModule;
        if (gate != null) {
            gate.setInitCallback(new InitCallback() {
                @Override
                public void onReady() {
                    AdSdkManager.onGateReady(context);
                }
            });
            // The second stage waits for onReady; if the gate never reports ready, the optional
            // and deferred modules are never initialised and initLogger never runs.
            SdkModules.gateModule.init(context);
        } else {
            // With no gate module the second stage runs at once, before the result, aux, support
            // and intent modules are initialised.
            attachPages(context);
        }
        SdkModule result = SdkModules.resultModule;
        if (result != null) {
            result.init(context);
        }
        SdkModule aux = SdkModules.auxModule;
        if (aux != null) {
            aux.init(context);
        }
        SdkModule support = SdkModules.supportModule;
        if (support != null) {
            support.init(context);
        }
        SdkModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.init(context);
        }
        // The replay calls handleCreate, then resume through bindActivity, which now forwards
        // because pagesAttached is true. Clearing the field afterwards stops a second replay.
        Activity activity = pendingActivity;
        if (activity != null) {
            handleCreate(activity);
            bindActivity(pendingActivity);
            pendingActivity = null;
        }
    }

    /**
     * HubState is marked ready before the logger and the remaining modules start.
     */
    public static void attachPages(Context context) {
        HubState.getInstance().setReady(true);
        initLogger(context);
        StartOptions closeListener = listener;
        // The optional module is initialised only when StartOptions was given and enables it; the
        // deferred module is always initialised if present.
        if (closeListener != null
                && closeListener.isOptionalEnabled()) {
            SdkModule optional = SdkModules.optionalModule;
            if (optional != null) {
                optional.init(context);
            }
        }
        SdkModule deferred = SdkModules.deferredModule;
        if (deferred != null) {
            deferred.init(context);
        }
    }

    /**
     * Calls prepare on every non-null module except the gate; it is only called from
     * attachBaseContext.
     */
    public static void detachPages() {
        SdkModule core = SdkModules.coreModule;
        if (core != null) {
            core.prepare();
        }
        SdkModule optional = SdkModules.optionalModule;
        if (optional != null) {
            optional.prepare();
        }
        SdkModule deferred = SdkModules.deferredModule;
        if (deferred != null) {
            deferred.prepare();
        }
        SdkModule result = SdkModules.resultModule;
        if (result != null) {
            result.prepare();
        }
        SdkModule intentHandler = SdkModules.intentModule;
        if (intentHandler != null) {
            intentHandler.prepare();
        }
        SdkModule aux = SdkModules.auxModule;
        if (aux != null) {
            aux.prepare();
        }
        SdkModule support = SdkModules.supportModule;
        if (support != null) {
            support.prepare();
        }
    }

}
