/*
 * Provides one process-wide manager that an app calls for login, logout, payment, sign-pay,
 * recharge, exit, real-name and missed-order features, and that the result methods call back into
 * when the command server replies. Most public request methods check their inputs and post a task
 * object to a Handler on the main looper. init2 creates that Handler, so it must run first; before
 * that, postToMain drops work without any signal. Commands go out through CommandClient, addressed
 * by the app's package name. Replies come back through the on… and dispatch… methods, which look
 * up and remove pending callbacks held in maps keyed by order or request id. When the service is
 * not ready, some requests store pendingAction and their arguments, and startSession replays them
 * once it is called with event type 0.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.commands.ResultCallback;
import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PhoneMasker;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ActivityLifecycleHelper;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.channel.ChannelProvider;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.InstallController;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.connect.SessionState;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class UnionSdkManager2 {
    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same state.
     */
    private static UnionSdkManager2 instance;
    /**
     * Counter behind nextRequestId; it starts at 0, so the first id handed out is "0".
     */
    private static int requestCounter = 0;

    private Context appContext;
    private String appKey;
    private String packageName;
    private Handler mainHandler;
    private ActivityLifecycleHelper lifecycleHelper;
    private PayController assistManager;
    private ProgressDialog progressDialog;
    private Activity currentActivity;
    /**
     * Activities added through addActivity and not yet removed. Its size decides whether the
     * assist view is shown or hidden, and for appType 0 whether lifecycleHelper is started or
     * stopped.
     */
    private ArrayList activeActivities;
    private HashSet loginListeners;
    private boolean isLoggedIn;
    private MissOrderManager missOrderManager;
    private InstallController accountHelper;
    private boolean missOrderRegistered;
    private ResultCallback resultCallback;
    private boolean isDebugMode;
    private Thread shutdownHookThread;
    /**
     * Pay callbacks keyed by an order key, either a trans number or a CP order number depending on
     * the caller. Each entry is removed when its result arrives, and checkPendingPayOrders fails
     * and clears them all at once.
     */
    private HashMap pendingPayCallbacks;
    /**
     * Sign-pay callbacks keyed by sign order. onSignPayResult removes the entry as it reads it, so
     * each callback fires at most once.
     */
    private HashMap pendingSignPayCallbacks;
    /**
     * Generic callbacks keyed by request id, consumed and removed by dispatchCallbackResult.
     */
    private Map pendingCallbacks;
    /**
     * Two ints, width then height. Filled from saveScreenSize or, on first use, from ConfigStore,
     * then reused by requestAssistView.
     */
    private int[] screenSize;
    /**
     * -1 means nothing is deferred. Values 0 to 6 pick which stored request startSession replays,
     * and the fields below hold the arguments for that replay.
     */
    private int pendingAction;
    private VivoPayCallback pendingPayCallback;
    private VivoPayInfo pendingPayInfo;
    private int pendingPayType;
    private VivoRechargeInfo pendingRechargeInfo;
    private String pendingProductId;
    private Activity pendingActivity;
    private String pendingPayExtra;
    private String pendingArg3;
    private String pendingPayExtra2;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    /**
     * The callbacks from here to realNameInfoCallback are one-shot: the matching on… method calls
     * them once and then sets them back to null.
     */
    private VibrateStatusCallback vibrateCallback;
    private VivoCommunityCallback communityCallback;
    private FillRealNameCallback realNameFillCallback;
    private PayCallback payInfoCallback;
    private VivoExitCallback exitCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Maps each key to a set of account callbacks; notifyAccountLogin walks every set on each
     * login state change.
     */
    private HashMap accountCallbacks;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Copied from the config in init2. Type 0 and 2 skip the logout command, type 0 ties
     * lifecycleHelper to the activity count, and types 1 and 2 shape pay parameters differently.
     */
    private int appType;
    /**
     * Caps the assist-view re-requests in checkPendingPayOrders at five, because the counter is
     * compared with 5 before it is incremented.
     */
    private int retryCount;
    /**
     * When false and no handler is cached for this package, requestAssistView returns early.
     * startSession also needs it true before it requests the view.
     */
    private boolean isNetworkReady = true;
    private SecretaryHandler secretaryHandler;
    /**
     * Set by the private registerSecretary once its command is sent; updateMessageCount forwards
     * counts only when this is true.
     */
    private boolean secretaryReady = false;
    private boolean selfCheckEnabled = true;
    private final com.vivo.unionsdk.flow.FlowManager flowManager = new com.vivo.unionsdk.flow.FlowManager();

    /**
     * Registered with the intent filter built in registerNetworkReceiver during init2.
     */
    private BroadcastReceiver networkReceiver = new PackageChangeReceiver(this);
    private Runnable shutdownRunnable = new ExitRunnable(this);

    /**
     * Starts with nothing deferred (pendingAction -1), not logged in, and empty collections, so
     * map lookups before init2 return null rather than failing.
     */
    private UnionSdkManager2() {
        this.isNetworkReady = true;
        this.isLoggedIn = false;
        this.activeActivities = new ArrayList();
        this.loginListeners = new HashSet();
        this.currentActivity = null;
        this.shutdownHookThread = null;
        this.pendingPayCallbacks = new HashMap();
        this.pendingSignPayCallbacks = new HashMap();
        this.pendingCallbacks = new HashMap();
        this.pendingAction = -1;
        this.secretaryReady = false;
    }

    /**
     * Synchronized so two threads calling it for the first time cannot create two managers.
     */
    public static synchronized UnionSdkManager2 getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager2();
        }
        return instance;
    }

    // Accessors used by the tasks and listeners of this package.

    public static Handler getMainHandler(UnionSdkManager2 manager) {
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(UnionSdkManager2 manager) {
        return manager.exitCallback;
    }

    public static void dismissProgress(UnionSdkManager2 manager, Activity activity) {
        manager.dismissProgress(activity);
    }

    /**
     * This setter and the ones like it return the value they store, so a task can assign a field
     * and use the value in one expression.
     */
    public static int setPendingAction(UnionSdkManager2 manager, int action) {
        manager.pendingAction = action;
        return action;
    }

    public static void showProgress(UnionSdkManager2 manager, Activity activity) {
        manager.showProgress(activity);
    }

    public static void logPayInfo(UnionSdkManager2 manager, VivoPayInfo payInfo) {
        manager.logPayInfo(payInfo);
    }

    public static boolean isDebugMode(UnionSdkManager2 manager) {
        return manager.isDebugMode;
    }

    /**
     * Passes through to the private check, which can throw IllegalArgumentException when the
     * manager is not initialised or the package does not match.
     */
    public static boolean checkReady(UnionSdkManager2 manager, boolean showToast) {
        return manager.checkReady(showToast);
    }

    public static Activity getCurrentActivity(UnionSdkManager2 manager) {
        return manager.currentActivity;
    }

    public static ActivityLifecycleHelper getLifecycleHelper(UnionSdkManager2 manager) {
        return manager.lifecycleHelper;
    }

    public static int setPendingPayType(UnionSdkManager2 manager, int payType) {
        manager.pendingPayType = payType;
        return payType;
    }

    public static Activity setCurrentActivity(UnionSdkManager2 manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getAppContext(UnionSdkManager2 manager) {
        return manager.appContext;
    }

    public static VivoPayInfo setPendingPayInfo(UnionSdkManager2 manager, VivoPayInfo payInfo) {
        manager.pendingPayInfo = payInfo;
        return payInfo;
    }

    public static InstallController getAccountHelper(UnionSdkManager2 manager) {
        return manager.accountHelper;
    }

    public static void addActivity(UnionSdkManager2 manager, Activity activity) {
        manager.addActivity(activity);
    }

    public static boolean checkReadyWithToast(UnionSdkManager2 manager) {
        return manager.checkReadyWithToast();
    }

    public static int getAppType(UnionSdkManager2 manager) {
        return manager.appType;
    }

    public static PayController getAssistManager(UnionSdkManager2 manager) {
        return manager.assistManager;
    }

    public static HashMap getAccountCallbacks(UnionSdkManager2 manager) {
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback getCommunityCallback(UnionSdkManager2 manager) {
        return manager.communityCallback;
    }

    public static void sendLaunchBroadcast(UnionSdkManager2 manager) {
        manager.sendLaunchBroadcast();
    }

    public static HashMap getPendingPayCallbacks(UnionSdkManager2 manager) {
        return manager.pendingPayCallbacks;
    }

    public static HashMap getPendingSignPayCallbacks(UnionSdkManager2 manager) {
        return manager.pendingSignPayCallbacks;
    }

    public static String getPackageName(UnionSdkManager2 manager) {
        return manager.packageName;
    }

    public static Runnable getShutdownRunnable(UnionSdkManager2 manager) {
        return manager.shutdownRunnable;
    }

    public static HashSet getLoginListeners(UnionSdkManager2 manager) {
        return manager.loginListeners;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkManager2 manager) {
        return manager.realNameInfoCallback;
    }

    public static Map getPendingCallbacks(UnionSdkManager2 manager) {
        return manager.pendingCallbacks;
    }

    public static Activity setPendingActivity(UnionSdkManager2 manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static MissOrderManager getMissOrderManager(UnionSdkManager2 manager) {
        return manager.missOrderManager;
    }

    public static FillRealNameCallback setRealNameFillCallback(UnionSdkManager2 manager, FillRealNameCallback callback) {
        manager.realNameFillCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignPayInfo(UnionSdkManager2 manager, SignPayInfo signPayInfo) {
        manager.pendingSignPayInfo = signPayInfo;
        return signPayInfo;
    }

    public static SignPayResultCallback setPendingSignPayCallback(UnionSdkManager2 manager, SignPayResultCallback callback) {
        manager.pendingSignPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(UnionSdkManager2 manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(UnionSdkManager2 manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(UnionSdkManager2 manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPendingPayCallback(UnionSdkManager2 manager, VivoPayCallback callback) {
        manager.pendingPayCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkManager2 manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkManager2 manager, VivoRechargeInfo rechargeInfo) {
        manager.pendingRechargeInfo = rechargeInfo;
        return rechargeInfo;
    }

    public static HashMap setAccountCallbacks(UnionSdkManager2 manager, HashMap callbacks) {
        manager.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParams(UnionSdkManager2 manager, VivoPayInfo payInfo) {
        return manager.buildPayParams(payInfo);
    }

    public static void notifyRealNameStatus(UnionSdkManager2 manager, int status) {
        manager.notifyRealNameStatus(status);
    }

    /**
     * Lets the lifecycle tracker report a destroyed or stopped activity; the delay and reason go
     * on to the hide command.
     */
    public static void onActivityRemoved(UnionSdkManager2 manager, Activity activity, long delayTime, String reason) {
        manager.onActivityRemoved(activity, delayTime, reason);
    }

    public static void hideAssistView(UnionSdkManager2 manager, String packageName, long elapsedTime, String triggerSource) {
        manager.hideAssistView(packageName, elapsedTime, triggerSource);
    }

    public static boolean setLoggedIn(UnionSdkManager2 manager, boolean loggedIn) {
        manager.isLoggedIn = loggedIn;
        return loggedIn;
    }

    /**
     * Does nothing before init2 has stored a context, because nothing could be posted then.
     */
    public void submitRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.appContext == null) return;
        postToMain(new SubmitRoleTask(this, roleInfo));
    }

    /**
     * For appType 0 and 2 no logout command is sent; the pay controller's flags are only reset.
     * Other types send the command only under the version or handler condition below.
     */
    public void requestLogout(int callerType) {
        if (this.appType == 0 || this.appType == 2) {
            if (this.assistManager != null) {
                this.assistManager.resetFlags();
            }
            return;
        }
        if (this.appContext == null) return;
        PluginInfo2 client = HandlerRegistry.getInstance().getHandler(this.appContext.getPackageName());
        boolean hasClient = client != null;
        String logTag = StringDecoder.decode(new byte[]{}, 152) + callerType + StringDecoder.decode(new byte[]{}, 197) + hasClient;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 128), logTag);
        // Sends when the installed client's version code is at least 1500 or a handler is cached.
        // For example, version 1400 with no handler sends nothing, while version 1400 with a
        // handler sends the command.
        if (1500 <= AppUtils.getVersionCode(this.appContext, StringDecoder3.decode(new byte[]{}, 245)) || hasClient) {
            ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
            cmd.setCommandParams(callerType);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), cmd);
        }
    }

    /**
     * Shorthand for a real login, so isLogout is false and the client gets bound and announced.
     */
    public void loginWithAccount(PluginInfo2 client) {
        loginAccount(client, false, StringDecoder3.decode(new byte[]{}, 51));
    }

    /**
     * Before startMissOrderHandler has built the manager this does nothing, so early calls are
     * lost rather than queued.
     */
    public void cancelMissOrder(String sdkVersion) {
        if (this.missOrderManager != null) {
            this.missOrderManager.processMissedOrders(sdkVersion);
        }
    }

    /**
     * First asks for the assist view, then sends the login command with the stored app id and
     * flag. Only for a real login does it bind the client to this package and announce it to
     * listeners.
     */
    public void loginAccount(PluginInfo2 client, boolean isLogout, String logContext) {
        String logTag = StringDecoder.decode(new byte[]{}, 9) + isLogout;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 186), logTag);
        if (this.appContext == null) return;
        requestAssistView(StringDecoder3.decode(new byte[]{}, 106));
        ClientLoginCommand cmd = new ClientLoginCommand();
        ConfigStore configStore = ConfigStore.getInstance(this.appContext);
        cmd.setCommandParams(configStore.getAppId(), isLogout);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), cmd);
        if (!isLogout) {
            // The registry is initialised before bindPackage so the binding has a context to work
            // with.
            HandlerRegistry.getInstance().init(this.appContext);
            HandlerRegistry.getInstance().bindPackage(this.appContext.getPackageName(), client, null);
            // Code 0 with the bound client makes listeners receive the login callback, and also
            // sets the stored login flag to true.
            notifyAccountLogin(0, client, -1);
            String[] eventParams = new String[0];
            ReportHelper.reportEventParams(this.appContext, StringDecoder3.decode(new byte[]{}, 18), eventParams);
        }
    }

    public void requestAccountLogin(final Activity activity, final VivoAccountCallback callback) {
        postToMain(new AccountLoginTask(this, activity, callback));
    }

    public void refreshLogin() {
        requestAssistView(StringDecoder.decode(new byte[]{}, 76));
    }

    /**
     * Returns early when no handler is cached for this package and the network flag is false. It
     * shows the view only while at least one activity is tracked.
     */
    private void requestAssistView(String source) {
        if (HandlerRegistry.getInstance().getHandler(this.appContext.getPackageName()) == null && !this.isNetworkReady) {
            String logTag = StringDecoder.decode(new byte[]{}, 219) + this.isNetworkReady;
            Logger.debug(StringDecoder3.decode(new byte[]{}, 238), logTag);
            return;
        }
        if (this.activeActivities.size() > 0) {
            // The size is read from ConfigStore only once; later calls reuse the cached array, and
            // saveScreenSize overwrites it.
            if (this.screenSize == null) {
                this.screenSize = ConfigStore.getInstance(this.appContext).getScreenSize();
            }
            Activity topActivity = getTopActivity();
            // With no current activity the visibility flag defaults to true.
            boolean isVisible = topActivity != null ? AppUtils.isVisible(topActivity) : true;
            String pkg = this.appContext.getPackageName();
            this.showAssistView(pkg, this.screenSize[0], this.screenSize[1], isVisible, source);
        }
    }

    /**
     * Updates the cache in place and also stores the values in ConfigStore, which
     * requestAssistView reads when its cache is empty.
     */
    public void saveScreenSize(int portraitWidth, int controlPanelHeight) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }
        this.screenSize[0] = portraitWidth;
        this.screenSize[1] = controlPanelHeight;
        ConfigStore.getInstance(this.appContext).saveScreenSize(portraitWidth, controlPanelHeight);
    }

    /**
     * Uses checkReady without a toast, so when the status is not 0 the command is dropped without
     * a message to the user.
     */
    private void showAssistView(String packageName, int absoluteWidth, int absoluteHeight, boolean isPortrait, String triggerSource) {
        if (checkReady(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(absoluteWidth, absoluteHeight, isPortrait, triggerSource);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * Gated the same way as showAssistView: nothing is sent unless the connection status is 0.
     */
    private void hideAssistView(String packageName, long elapsedTime, String triggerSource) {
        if (checkReady(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(elapsedTime, triggerSource);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * Needs startMissOrderHandling to have succeeded first; otherwise it only logs an error. The
     * managerKey argument is not used.
     */
    public void requestMissOrder(String managerKey) {
        if (!this.missOrderRegistered) {
            Logger.error(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 26));
            return;
        }
        // The registered flag without a manager counts as a broken state and is raised as an
        // exception rather than ignored.
        if (this.missOrderManager == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 126));
        }
        postToMain(new MissOrderTask(this));
        String[] eventParams = new String[]{StringDecoder3.decode(new byte[]{}, 114)};
        ReportHelper.reportEventParams(this.appContext, StringDecoder3.decode(new byte[]{}, 160), eventParams);
    }

    /**
     * The activity's package name fills two of the parameters and also names the target of the
     * jump.
     */
    public void openGameCenter(Activity activity) {
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 234), StringDecoder3.decode(new byte[]{}, 198));
        params.put(StringDecoder.decode(new byte[]{}, 167), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 133), activity.getPackageName());
        params.put(StringDecoder3.decode(new byte[]{}, 118), StringDecoder3.decode(new byte[]{}, 168));
        params.put(StringDecoder3.decode(new byte[]{}, 9), StringDecoder3.decode(new byte[]{}, 185));
        JumpUtils.jumpToGameCenter(activity, StringDecoder3.decode(new byte[]{}, 229), activity.getPackageName(), params);
    }

    /**
     * Chooses among three routes by the installed client version and whether a handler is cached.
     * With a handler and version 1600 it sends the jump command; with a handler and version 1200
     * it jumps by URI. With no handler and version 1500 it uses jump type 2. With a handler but
     * version 500 it takes the last branch, because the middle branch requires no handler.
     */
    private void jumpToClientCenter() {
        int clientVersion = AppUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 32));
        boolean hasClient = HandlerRegistry.getInstance().getHandler(this.packageName) != null;
        if (hasClient && clientVersion >= 600) {
            if (clientVersion >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, cmd);
            } else {
                HashMap params = new HashMap();
                params.put(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 117));
                params.put(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 186));
                String pkg = this.packageName;
                // The template's placeholder is replaced with this app's package name before the
                // jump.
                String jumpUri = StringDecoder.decode(new byte[]{}, 140).replace(StringDecoder3.decode(new byte[]{}, 145), pkg);
                JumpUtils.jumpTo(getTopActivity(), jumpUri, this.packageName, params);
            }
        } else if (!hasClient && clientVersion >= 1500) {
            HashMap params = new HashMap();
            params.put(StringDecoder.decode(new byte[]{}, 244), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, this.packageName, params);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecoder.decode(new byte[]{}, 184), String.valueOf(26));
            // The token comes from the account helper and is null before init2; the null is still
            // put into the map.
            String token = getInstance().getAccountToken();
            params.put(StringDecoder3.decode(new byte[]{}, 231), token);
            params.put(StringDecoder.decode(new byte[]{}, 221), String.valueOf(true));
            Activity activity = getTopActivity();
            String contextFlag = this.appContext.getPackageName();
            // The last route opens a client activity with a fixed value of 26, the token and a
            // boolean flag.
            JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 100), contextFlag, params);
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Runs the secretary start on the main thread; jumpTo's SECRETARY case reaches here.
     */
    public void triggerSecretaryStart() {
        postToMain(new ShowSecretaryTask(this));
    }

    public void triggerPayCheck() {
        postToMain(new CancelVibrateTask(this));
    }

    // Ready only when the connection status is 0; other unexpected statuses are reported on the main thread.
    private boolean checkReady(boolean showToast) {
        // Throws instead of returning, unlike most request methods, so callers reach this only
        // after init2.
        if (this.appContext == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 103));
        }
        int accountStatus = this.accountHelper.getStatus();
        boolean ready = false;
        // Statuses other than 0 and 2 are logged with a stack trace, and optionally shown as a
        // toast. Status 2 returns false without any warning.
        if (accountStatus != 2 && accountStatus != 0) {
            if (showToast) {
                String toast = SdkStrings.getString(StringDecoder.decode(new byte[]{}, 234));
                Toast.makeText(this.appContext, toast, Toast.LENGTH_SHORT).show();
            }
            String logTag = StringDecoder3.decode(new byte[]{}, 41) + accountStatus;
            Throwable tr = new Throwable();
            Logger.warn(StringDecoder.decode(new byte[]{}, 174), logTag, tr);
        }
        // Runs after the warning, so a mismatched or missing cached package name still produces
        // the log before the throw.
        if (!isCurrentPackage(this.appContext)) {
            throw new IllegalArgumentException(StringDecoder3.decode(new byte[]{}, 209));
        }
        // Only statuses outside 0 to 2 also post a status task. For example, 1 warns and returns
        // false, 2 returns false silently, and 5 warns, posts the task and returns false.
        if (accountStatus != 0 && accountStatus != 2 && accountStatus != 1) {
            StatusLogTask logTask = new StatusLogTask(this, accountStatus);
            postToMain(logTask);
        }
        if (accountStatus == 0) ready = true;
        return ready;
    }

    /**
     * Compares with the singleton's cached package name. Before init2 that name is empty, so the
     * result is false.
     */
    private static boolean isCurrentPackage(Context ctx) {
        UnionSdkManager2 instance = getInstance();
        String cachedPkg = instance.getPackageName();
        return !TextUtils.isEmpty(cachedPkg) && cachedPkg.equals(ctx.getPackageName());
    }

    private boolean checkReadyWithToast() {
        return checkReady(true);
    }

    /**
     * Null pay info or activity drops the request without calling back. For appType 2 the registry
     * channel is set from the ext uid before the task is queued.
     */
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null) return;
        if (activity == null) return;
        if (this.appType == 2) {
            HandlerRegistry.getInstance().setChannel(payInfo.getExtUid());
        }
        PayJumpTask jumpTask = new PayJumpTask(this, payInfo, activity, callback);
        postToMain(jumpTask);
    }

    /**
     * Work posted from any thread runs later on the main looper. Before init2 the handler is null
     * and the task is discarded.
     */
    private void postToMain(Runnable task) {
        if (this.mainHandler != null) {
            this.mainHandler.post(task);
        }
    }

    public static com.vivo.unionsdk.flow.FlowManager getFlowManager(UnionSdkManager2 manager) {
        return manager.flowManager;
    }

    /**
     * Each call consumes one value of the shared counter, so two calls return different ids.
     */
    public String getRequestId() {
        return String.valueOf(nextRequestId());
    }

    // The account page could not be opened: the login is cancelled for the account callbacks.
    public void notifyPayFailed(String reason) {
        Logger.error(StringDecoder.decode(new byte[]{}, 114), reason);
        notifyAccountLogin(1, null, -1);
    }

    /**
     * Returns whatever the tasks last stored through setCurrentActivity; this may be null, and the
     * jump helpers receive it as is.
     */
    public Activity getTopActivity() {
        return this.currentActivity;
    }

    /**
     * Fills identity fields on the pay info itself before turning it into a map. For appType 1
     * with a cached handler, uid, ext uid and token come from the handler and its code becomes the
     * extra map entry. For type 2, ext uid is copied into uid. Any other type only logs.
     */
    private Map buildPayParams(VivoPayInfo payInfo) {
        int typeOfApp = this.appType;
        String verifyFlag = null;
        if (typeOfApp == 1) {
            PluginInfo2 cachedClient = HandlerRegistry.getInstance().getHandler(this.packageName);
            if (cachedClient != null) {
                verifyFlag = cachedClient.getCode();
                payInfo.setUid(cachedClient.getName2());
                payInfo.setExtUid(cachedClient.getCode());
                payInfo.setToken(cachedClient.getAlias());
            }
        } else if (typeOfApp == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            Logger.error(StringDecoder3.decode(new byte[]{}, 119), StringDecoder3.decode(new byte[]{}, 156));
        }
        Map params = payInfo.toMapParams();
        // The extra entry is always put, but its value is null unless the appType 1 branch found a
        // handler.
        params.put(StringDecoder.decode(new byte[]{}, 133), verifyFlag);
        return params;
    }

    /**
     * Unlike startPay, the app type is given by the caller and no registry channel is set.
     */
    public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int typeOfApp) {
        if (payInfo == null) return;
        if (activity == null) return;
        PayRunnable payTask = new PayRunnable(this, payInfo, activity, callback, typeOfApp);
        postToMain(payTask);
    }

    /**
     * Needs an agreement number; without one, -1 goes to notifyPayResult. With one, it continues
     * through startPayWithCpOrder, so a CP order number is also needed.
     */
    public void startWithHoldPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setWithHoldPay(true);
            startPayWithCpOrder(activity, payInfo, callback);
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String logTag = StringDecoder.decode(new byte[]{}, 218) + payInfo;
        Logger.info(StringDecoder.decode(new byte[]{}, 59), logTag);
    }

    /**
     * Without a CP order number, -1 is passed to notifyPayResult, which skips the callback if the
     * built result info is null. Otherwise the order is marked as pushed by the SDK before
     * startPay.
     */
    public void startPayWithCpOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            startPay(activity, payInfo, callback);
        }
    }

    /**
     * Same gate as startPayWithCpOrder, but it continues into startPayWithType with the caller's
     * app type.
     */
    public void startPayWithCpOrderType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int typeOfApp) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            startPayWithType(activity, payInfo, callback, typeOfApp);
        }
    }

    /**
     * Only reports an event with no parameters; no Intent is sent here.
     */
    private void sendLaunchBroadcast() {
        String[] eventParams = new String[0];
        ReportHelper.reportEventParams(this.appContext, StringDecoder3.decode(new byte[]{}, 96), eventParams);
    }

    /**
     * A null callback means nothing at all happens. Null info is answered at once with -3, and a
     * null activity is dropped without a reply.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (callback == null) return;
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) return;
        SignPayRunnable signPayTask = new SignPayRunnable(this, signPayInfo, callback, activity);
        postToMain(signPayTask);
    }

    /**
     * Only the activity is checked; a null recharge info is still passed to the task.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) return;
        PayTask payTask = new PayTask(this, rechargeInfo, callback, activity);
        postToMain(payTask);
    }

    /**
     * Only when an exit callback is waiting: it requests logout with caller type 20000, confirms,
     * then clears the callback so a repeat confirm does nothing. Pay controller flags are reset in
     * every case.
     */
    public void confirmExit(String resultInfo) {
        String logTag = StringDecoder.decode(new byte[]{}, 227) + resultInfo;
        Logger.info(StringDecoder3.decode(new byte[]{}, 163), logTag);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.assistManager != null) {
            this.assistManager.resetFlags();
        }
    }

    /**
     * Clears the exit callback after it is told, so only the first cancel reaches it.
     */
    public void cancelExit(String resultInfo) {
        String logTag = StringDecoder3.decode(new byte[]{}, 161) + resultInfo;
        Logger.info(StringDecoder3.decode(new byte[]{}, 175), logTag);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    /**
     * A null activity drops the request; the callback is stored by the exit task on the main
     * thread.
     */
    public void requestExit(Activity activity, VivoExitCallback callback) {
        if (activity == null) return;
        ExitTask exitTask = new ExitTask(this, callback, activity);
        postToMain(exitTask);
    }

    /**
     * Returns null before init2 because the account helper does not exist yet.
     */
    public SessionState getAccountState() {
        return this.accountHelper == null ? null : this.accountHelper.getStrategy();
    }

    public String getAccountToken() {
        return this.accountHelper == null ? null : this.accountHelper.getAssetPath();
    }

    /**
     * Unbinds this package for the current process id, then notifies listeners with code 1.
     * Because that code is not 0, the stored login flag is written as false.
     */
    public void logoutAccount(String logContext) {
        HandlerRegistry.getInstance().unbindPackage(this.appContext.getPackageName(), android.os.Process.myPid());
        Logger.debug(StringDecoder3.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 2));
        notifyAccountLogin(1, null, -1);
        String[] eventParams = new String[0];
        ReportHelper.reportEventParams(this.appContext, StringDecoder.decode(new byte[]{}, 69), eventParams);
    }

    private int getAppTypeInstance() {
        return this.appType;
    }

    /**
     * For this app's own package it answers from the local field. For any other package it asks
     * the command server using the given key.
     */
    public static int getAppTypeFor(Context ctx, String selfKey) {
        if (isCurrentPackage(ctx)) {
            return getInstance().getAppTypeInstance();
        }
        return CommandServer.getInstance(ctx).getAppType(selfKey);
    }

    /**
     * The entry is removed even when no callback was found, so a repeated result for the same id
     * is ignored.
     */
    public void dispatchCallbackResult(String requestId, String payload, String errorMsg) {
        VivoCallback callback = (VivoCallback) this.pendingCallbacks.get(requestId);
        if (callback != null) {
            callback.onCallbackResult(requestId, payload, errorMsg);
        }
        this.pendingCallbacks.remove(requestId);
    }

    public String getUserId() {
        return ChannelPrefs.getInstance(this.appContext).getChannel();
    }

    /**
     * A nonzero anchorX counts as true. callerKey must be a decimal integer string, otherwise
     * Integer.parseInt throws NumberFormatException.
     */
    public void dispatchAssistResult(int anchorX, boolean overlayPermission, String callerKey) {
        this.assistManager.onPayStateChanged(anchorX != 0, overlayPermission, Integer.parseInt(callerKey));
    }

    public void openPayCenter(Activity activity) {
        if (activity == null) return;
        AccountJumpTask jumpTask = new AccountJumpTask(this, activity);
        postToMain(jumpTask);
    }

    public void notifySecretaryEnable(boolean enabled, int reason) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(enabled, reason);
        }
    }

    /**
     * Only the context is cleared. After this, the methods that check appContext return early, and
     * the guard in init2 no longer stops a new init.
     */
    public void releaseUnionSdk() {
        this.appContext = null;
    }

    /**
     * Logs the command before the null check, so a dropped request still leaves a log line.
     */
    public void requestAccountInfo(Context context, String command, String params, VivoCallback callback) {
        String logTag = StringDecoder3.decode(new byte[]{}, 7) + command;
        Logger.info(StringDecoder.decode(new byte[]{}, 237), logTag);
        if (context == null) return;
        UnionCommandTask task = new UnionCommandTask(this, context, callback, command, params);
        postToMain(task);
    }

    public void requestVibrate(VibrateStatusCallback callback) {
        VibrateTask task = new VibrateTask(this, callback);
        postToMain(task);
    }

    public void requestCommunity(VivoCommunityCallback callback) {
        if (this.appContext == null) return;
        CommunityTask task = new CommunityTask(this, callback);
        postToMain(task);
    }

    public void requestRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) return;
        RealNameQueryTask task = new RealNameQueryTask(this, callback, activity);
        postToMain(task);
    }

    public void requestRealNameFill(Activity activity, FillRealNameCallback callback) {
        FillRealNameTask task = new FillRealNameTask(this, callback, activity);
        postToMain(task);
    }

    /**
     * A null handler throws. Otherwise it stores the handler and answers in one of three ways: not
     * ready gives (false, 1), ready without jump ability gives (false, 2), and ready with jump
     * ability sends the register command.
     */
    public void registerSecretary(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 141));
        }
        this.secretaryHandler = handler;
        if (checkReady(false)) {
            if (!this.assistManager.hasJumpAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
                registerSecretary();
            }
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The ready flag is set only after the command is handed to CommandClient, so message counts
     * wait until then.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), cmd);
        this.secretaryReady = true;
    }

    /**
     * Counts that arrive before registration are logged and dropped, not kept for later.
     */
    public void updateMessageCount(int messageCount) {
        if (!this.secretaryReady) {
            Logger.error(StringDecoder.decode(new byte[]{}, 144), StringDecoder3.decode(new byte[]{}, 47));
        } else {
            this.secretaryHandler.onMessageCountChanged(messageCount);
        }
    }

    /**
     * When the pay controller reports an unsupported version, it reports that, clears the
     * registered flag and stops. Otherwise it needs a context and a handler, and it starts now or
     * defers to startSession depending on readiness.
     */
    public void startMissOrderHandling(Context context, MissOrderEventHandler handler) {
        String[] eventParams;
        if (!this.assistManager.isSupportedVersion(context)) {
            eventParams = new String[0];
            ReportHelper.reportEventParams(this.appContext, StringDecoder3.decode(new byte[]{}, 205), eventParams);
            this.missOrderRegistered = false;
            Logger.error(StringDecoder3.decode(new byte[]{}, 214), StringDecoder3.decode(new byte[]{}, 24));
        } else {
            if (this.appContext == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 99));
            }
            if (handler == null) {
                throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 149));
            }
            // The readiness check may show a toast. The handler is stored in both branches so the
            // deferred start can use it.
            if (checkReadyWithToast()) {
                this.pendingAction = -1;
                this.missOrderHandler = handler;
                startMissOrderHandler();
            } else {
                // Handled later by startSession once the service is ready
                this.pendingAction = 6;
                this.missOrderHandler = handler;
                Logger.debug(StringDecoder.decode(new byte[]{}, 76), StringDecoder3.decode(new byte[]{}, 145));
            }
        }
    }

    public void postAccountEvent(int loginStatus) {
        ShowCoolLightTask toastTask = new ShowCoolLightTask(this, loginStatus);
        postToMain(toastTask);
    }

    public void confirmAssitAction(int assistFlag) {
        GameVibrateTask task = new GameVibrateTask(this, assistFlag);
        postToMain(task);
    }

    public void clearPayListener() {
        this.payInfoCallback = null;
    }

    public void clearVivoCallback() {
        this.resultCallback = null;
    }

    /**
     * The callback is stored before dispatch so a result that arrives during dispatch finds it. A
     * later call replaces it, so only one result callback is held at a time.
     */
    public void sendCommandWithCallback(BaseCommand command, ResultCallback callback, String sender) {
        this.resultCallback = callback;
        AuthenticManager.getInstance().dispatchCommand(sender, command);
    }

    public void sendCommandWithPayListener(BaseCommand command, PayCallback callback, String sender) {
        this.payInfoCallback = callback;
        AuthenticManager.getInstance().dispatchCommand(sender, command);
    }

    /**
     * Does not clear the callback, so it receives every result until clearVivoCallback is called.
     */
    public void notifyVivoCallback(int resultCode) {
        if (this.resultCallback != null) {
            this.resultCallback.onResult(resultCode);
        }
    }

    public void notifyPayInfo(VivoPayInfo payInfo) {
        PayCallback callback = this.payInfoCallback;
        if (callback != null) {
            callback.onPayInfo(payInfo);
        }
    }

    public void requestRefresh() {
        requestAssistView(StringDecoder3.decode(new byte[]{}, 179));
    }

    /**
     * A null type and an uninitialised manager each log an error. FORUM and SECRETARY are handled;
     * any other type returns without doing anything.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {
        String logTag;
        String logMsg;
        if (jumpType == null) {
            logTag = StringDecoder3.decode(new byte[]{}, 205);
            logMsg = StringDecoder.decode(new byte[]{}, 19);
        } else {
            if (this.appContext != null) {
                switch (jumpType) {
                    case FORUM:
                        jumpToClientCenter();
                        break;
                    case SECRETARY:
                        triggerSecretaryStart();
                        break;
                    default:
                        break;
                }
                return;
            }
            logTag = StringDecoder3.decode(new byte[]{}, 110);
            logMsg = StringDecoder.decode(new byte[]{}, 51);
        }
        Logger.error(logTag, logMsg);
    }

    /**
     * When ready, it clears any deferred action and wraps the four strings in a handler object for
     * the register task. When not ready, it shows a progress dialog and stores the arguments as
     * pending action 4.
     */
    public void startPendingSignPay(Activity activity, String appId, String packageName, String orderNo, String params) {
        if (this.appContext == null) return;
        boolean ready = checkReadyWithToast();
        if (ready) {
            this.pendingAction = -1;
            PluginInfo2 client = new PluginInfo2();
            client.setCode(appId);
            client.setLabel(packageName);
            client.setSource(orderNo);
            client.setChannel(params);
            RegisterAccountTask registerTask = new RegisterAccountTask(this, client, appId, packageName, orderNo, params, activity);
            // Posts directly on mainHandler rather than through postToMain.
            this.mainHandler.post(registerTask);
        } else {
            // startSession replays this by calling startPendingSignPay again, which checks
            // readiness again and can defer once more.
            this.pendingAction = 4;
            showProgress(activity);
            this.pendingProductId = appId;
            this.pendingActivity = activity;
            this.pendingPayExtra = packageName;
            this.pendingArg3 = orderNo;
            this.pendingPayExtra2 = params;
        }
    }

    /**
     * The manager is built from the handler stored by startMissOrderHandling. The flag is set
     * last, so anything that sees the flag also sees the manager.
     */
    private void startMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), cmd);
        this.missOrderManager = new MissOrderManager(this.appContext, this.missOrderHandler);
        this.missOrderRegistered = true;
    }

    /**
     * A null or empty list and an unregistered state each log an error and stop. Otherwise the
     * list goes to a task, and the ids are reported as one joined string.
     */
    public void handleMissOrders(List orderList, boolean flag) {
        String logTag;
        String logMsg;
        if (orderList != null && !orderList.isEmpty()) {
            if (this.missOrderRegistered) {
                if (this.missOrderManager == null) {
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, 234));
                }
                postToMain(new MissOrderListTask(this, orderList));
                StringBuilder builder = new StringBuilder();
                // A separator goes between items but not after the last, so three ids give two
                // separators. Each element is cast to String, so other element types throw
                // ClassCastException.
                for (int index = 0; index < orderList.size(); index++) {
                    builder.append((String) orderList.get(index));
                    if (index < orderList.size() - 1) {
                        builder.append(StringDecoder.decode(new byte[]{}, 94));
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    ReportHelper.reportEventParams(this.appContext, StringDecoder.decode(new byte[]{}, 49),
                            flag ? StringDecoder3.decode(new byte[]{}, 164) : StringDecoder.decode(new byte[]{}, 61),
                            builder.toString());
                }
                return;
            }
            logTag = StringDecoder.decode(new byte[]{}, 229);
            logMsg = StringDecoder3.decode(new byte[]{}, 32);
        } else {
            logTag = StringDecoder3.decode(new byte[]{}, 76);
            logMsg = StringDecoder3.decode(new byte[]{}, 56);
        }
        Logger.error(logTag, logMsg);
    }

    /**
     * When useTransNo is true the key is the CP order number, otherwise it is the trans number.
     * The result is always reported as 0, and the entry is then removed.
     */
    public void onPayResultSimple(OrderResultInfo orderInfo, boolean useTransNo) {
        String logTag = StringDecoder3.decode(new byte[]{}, 118) + orderInfo.toString();
        Logger.info(StringDecoder3.decode(new byte[]{}, 189), logTag);
        String orderKey;
        if (useTransNo) {
            orderKey = orderInfo.getCpOrderNumber();
        } else {
            orderKey = orderInfo.getTransNo();
        }
        VivoPayCallback callback = (VivoPayCallback) this.pendingPayCallbacks.get(orderKey);
        notifyPayResult(0, orderInfo, callback);
        removePendingPayCallback(orderKey);
    }

    /**
     * The code passed on is always -1; isSuccess only appears in the log line.
     */
    public void onPayResultFlag(OrderResultInfo orderInfo, boolean isSuccess, boolean useTransNo) {
        String logTag = StringDecoder.decode(new byte[]{}, 9) + orderInfo.toString() + StringDecoder3.decode(new byte[]{}, 31) + isSuccess;
        Logger.info(StringDecoder.decode(new byte[]{}, 186), logTag);
        String orderKey;
        if (useTransNo) {
            orderKey = orderInfo.getCpOrderNumber();
        } else {
            orderKey = orderInfo.getTransNo();
        }
        VivoPayCallback callback = (VivoPayCallback) this.pendingPayCallbacks.get(orderKey);
        notifyPayResult(-1, orderInfo, callback);
        removePendingPayCallback(orderKey);
    }

    /**
     * An empty or non-numeric code becomes -100. For example, "12" gives 12, while "abc" logs the
     * parse error and gives -100. The entry is removed even when no callback was waiting.
     */
    public void onPayResult(OrderResultInfo orderInfo, String resultCode, boolean useTransNo) {
        String logTag = StringDecoder3.decode(new byte[]{}, 210) + orderInfo.toString() + StringDecoder.decode(new byte[]{}, 211) + resultCode;
        Logger.info(StringDecoder.decode(new byte[]{}, 161), logTag);
        String orderKey;
        if (useTransNo) {
            orderKey = orderInfo.getCpOrderNumber();
        } else {
            orderKey = orderInfo.getTransNo();
        }
        VivoPayCallback callback = (VivoPayCallback) this.pendingPayCallbacks.get(orderKey);
        if (callback != null) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode).intValue();
                }
            } catch (NumberFormatException ex) {
                String exLog = ex.toString();
                Logger.debug(StringDecoder.decode(new byte[]{}, 3), exLog);
            }
            notifyPayResult(code, orderInfo, callback);
        }
        removePendingPayCallback(orderKey);
    }

    /**
     * An empty sign order is ignored. Codes are parsed like onPayResult, defaulting to -100.
     */
    public void onSignPayResult(String resultCode, String resultMsg, String signOrder) {
        String logTag = StringDecoder3.decode(new byte[]{}, 190) + resultCode + StringDecoder3.decode(new byte[]{}, 172) + resultMsg + StringDecoder3.decode(new byte[]{}, 133) + signOrder;
        Logger.info(StringDecoder3.decode(new byte[]{}, 230), logTag);
        if (!TextUtils.isEmpty(signOrder)) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode).intValue();
                }
            } catch (NumberFormatException ex) {
                String exLog = ex.toString();
                Logger.debug(StringDecoder.decode(new byte[]{}, 242), exLog);
            }
            // remove returns the callback and drops the entry in one step, so a duplicate result
            // finds nothing.
            SignPayResultCallback callback = (SignPayResultCallback) this.pendingSignPayCallbacks.remove(signOrder);
            if (callback != null) {
                callback.onSignPayResult(code, resultMsg);
            }
        }
    }

    public void assistOnResult(boolean permission1, boolean permission2, int triggerSource) {
        this.assistManager.onPayStateChanged(permission1, permission2, triggerSource);
    }

    /**
     * Fails every pending pay with -100, using a result that carries only the key as trans number,
     * then clears the map. If the strategy is a ServiceConnector, the user is logged in and the
     * version is not below 620, it asks for the assist view again, at most five times.
     */
    public void checkPendingPayOrders() {
        String logTag = StringDecoder3.decode(new byte[]{}, 153) + this.isLoggedIn;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 60), logTag);
        try {
            // notifyPayResult does not change the map, so iterating while notifying is fine. Any
            // exception in this block is caught and logged.
            for (Map.Entry entry : (Set<Map.Entry>) this.pendingPayCallbacks.entrySet()) {
                String transNo = (String) entry.getKey();
                VivoPayCallback callback = (VivoPayCallback) entry.getValue();
                OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                notifyPayResult(-100, orderInfo, callback);
            }
            this.pendingPayCallbacks.clear();
            SessionState strategy = this.accountHelper.getStrategy();
            if (strategy instanceof ServiceConnector && this.isLoggedIn) {
                ServiceConnector connector = (ServiceConnector) strategy;
                boolean isOldVersion = connector.isVersionBelow620();
                if (!isOldVersion) {
                    int retry = this.retryCount;
                    if (retry < 5) {
                        this.retryCount++;
                        Logger.info(StringDecoder3.decode(new byte[]{}, 202), StringDecoder3.decode(new byte[]{}, 114));
                        requestAssistView(StringDecoder3.decode(new byte[]{}, 113));
                    }
                }
            }
        } catch (Exception ex) {
            String exLog = StringDecoder3.decode(new byte[]{}, 231) + ex;
            Logger.error(StringDecoder.decode(new byte[]{}, 8), exLog);
        }
    }

    /**
     * A null result or callback skips both the callback and the report. The report carries a null
     * first value, the code and the trans number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo orderInfo, VivoPayCallback callback) {
        if (orderInfo == null) return;
        if (callback == null) return;
        callback.onVivoPayResult(resultCode, orderInfo);
        String[] eventParams = new String[]{null, String.valueOf(resultCode), orderInfo.getTransNo()};
        ReportHelper.reportEventParams(this.appContext, StringDecoder.decode(new byte[]{}, 148), eventParams);
    }

    private void removePendingPayCallback(String transNo) {
        String logTag = StringDecoder3.decode(new byte[]{}, 63) + transNo;
        Logger.info(StringDecoder3.decode(new byte[]{}, 55), logTag);
        this.pendingPayCallbacks.remove(transNo);
    }

    /**
     * Codes 0 and 1 notify listeners with code 2, so each gets the logout callback carrying that
     * code; for example, 1 calls onVivoAccountLogout(1). Any other code only resets flags. The
     * assist view is hidden with no delay in every case.
     */
    public void onLoginResult(int loginCode) {
        String logTag = StringDecoder.decode(new byte[]{}, 28) + loginCode;
        Logger.debug(StringDecoder.decode(new byte[]{}, 210), logTag);
        if (loginCode == 0 || loginCode == 1) {
            notifyAccountLogin(2, null, loginCode);
        } else if (this.assistManager != null) {
            this.assistManager.resetFlags();
        }
        hideAssistView(this.appContext.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 84));
    }

    /**
     * Uses caller type 20002, which requestLogout passes into the command when it sends one.
     */
    public void onLogoutComplete() {
        requestLogout(20002);
    }

    /**
     * An age of -1 means failure; any other age is passed on with the result flag. The callback is
     * cleared afterwards.
     */
    public void onRealNameInfo(boolean realNameResult, int age) {
        if (this.realNameInfoCallback != null) {
            if (age == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(realNameResult, age);
            }
            this.realNameInfoCallback = null;
        }
    }

    public void onVibrateStatus(int vibrateState) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(vibrateState);
            this.vibrateCallback = null;
        }
    }

    public void onCommunityResult(boolean success, String message1, String message2) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(success, message1, message2);
            this.communityCallback = null;
        }
    }

    /**
     * Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" gives 1, while "yes" or a
     * null status give 2.
     */
    public void onRealNameResult(String status, String age) {
        String logTag = StringDecoder.decode(new byte[]{}, 176) + status + StringDecoder3.decode(new byte[]{}, 106) + age;
        Logger.info(StringDecoder3.decode(new byte[]{}, 147), logTag);
        if (this.realNameFillCallback != null) {
            boolean authenticated = status != null && Boolean.parseBoolean(status);
            int statusCode = authenticated ? 1 : 2;
            notifyRealNameStatus(statusCode);
        }
    }

    /**
     * Callers must make sure the fill callback is set; onRealNameResult checks before calling. The
     * status is reported, delivered once, and the callback cleared.
     */
    private void notifyRealNameStatus(int status) {
        String[] eventParams = new String[]{String.valueOf(status)};
        ReportHelper.reportEventParams(this.appContext, StringDecoder3.decode(new byte[]{}, 235), eventParams);
        this.realNameFillCallback.onRealNameStatus(status);
        this.realNameFillCallback = null;
    }

    /**
     * Duplicates are not added. After the add the list has at least one entry, so for appType 0
     * start is called on every call, and the assist view is requested every time too.
     */
    private void addActivity(Activity activity) {
        if (!this.activeActivities.contains(activity)) {
            this.activeActivities.add(activity);
        }
        requestAssistView(StringDecoder.decode(new byte[]{}, 52));
        boolean shouldStart = this.appType == 0 && this.activeActivities.size() > 0;
        if (shouldStart) {
            this.lifecycleHelper.start();
        }
    }

    /**
     * Hides only when no tracked activity remains, passing the caller's delay and reason along.
     */
    private void hideAssistIfIdle(long delayTime, String reason) {
        if (this.activeActivities.size() <= 0) {
            hideAssistView(this.appContext.getPackageName(), delayTime, reason);
        }
    }

    /**
     * For appType 0, lifecycleHelper stops once the last tracked activity is removed; a later
     * addActivity starts it again.
     */
    private void onActivityRemoved(Activity activity, long delayTime, String reason) {
        this.activeActivities.remove(activity);
        hideAssistIfIdle(delayTime, reason);
        boolean shouldStop = this.appType == 0 && this.activeActivities.size() <= 0;
        if (shouldStop) {
            this.lifecycleHelper.stop();
        }
    }

    /**
     * A second call while a context is held only logs a warning. Steps run in order: context and
     * config first, then the main Handler so tasks can be posted, then receivers, lifecycle
     * callbacks, pay controller, and last the account helper, which is started.
     */
    public void init2(Context context, String appId, boolean debugMode, VivoConfigInfo config) {
        if (this.appContext != null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 136), StringDecoder3.decode(new byte[]{}, 106));
            return;
        }
        this.appContext = context.getApplicationContext();
        if (debugMode) {
            String toastText = SdkStrings.getString(StringDecoder.decode(new byte[]{}, 4));
            Toast.makeText(this.appContext, toastText, Toast.LENGTH_LONG).show();
        }
        // InitManager gets the caller's context, not the application context stored above.
        InitManager.getInstance().init(context, appId, config);
        this.selfCheckEnabled = config.isSelfCheck();
        this.appType = config.getAppType();
        this.isDebugMode = debugMode;
        this.appKey = appId;
        this.packageName = this.appContext.getPackageName();
        String logTag = StringDecoder.decode(new byte[]{}, 237) + this.packageName;
        Logger.debug(StringDecoder3.decode(new byte[]{}, 25), logTag);
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.lifecycleHelper = new ActivityLifecycleHelper(this.appContext, this.appType);
        registerNetworkReceiver();
        // The cast holds because an app's application context is its Application object; the
        // lifecycle callbacks need that type.
        Application application = (Application) this.appContext;
        registerLifecycleCallbacks(application);
        this.assistManager = new PayController(this.appContext);
        this.accountHelper = new InstallController(this.appContext, appId, this.appType, debugMode);
        this.accountHelper.start();
    }

    /**
     * Listens for two actions. Because a data scheme is added, only intents whose data uses that
     * scheme match the filter.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder3.decode(new byte[]{}, 177));
        filter.addAction(StringDecoder3.decode(new byte[]{}, 7));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 202));
        this.appContext.registerReceiver(this.networkReceiver, filter);
    }

    private void registerLifecycleCallbacks(Application app) {
        // The activity tracker is registered before the null check; the component listener is
        // registered only when a context is set.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        if (this.appContext == null) return;
        this.appContext.registerComponentCallbacks(new ComponentListener(this));
    }

    /**
     * Post-increment: the first call returns 0 and the next returns 1.
     */
    public static int nextRequestId() {
        return requestCounter++;
    }

    // loginCode: 0 login, 2 logout, anything else login cancelled
    private void notifyAccountLogin(int loginCode, PluginInfo2 account, int errorCode) {
        if (this.appContext != null) {
            // The stored flag is true only for code 0 with a non-null account. commit writes it
            // synchronously before listeners run.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
            boolean hasAccount = loginCode == 0 && account != null;
            prefs.edit().putBoolean(StringDecoder.decode(new byte[]{}, 73), hasAccount).commit();
        }
        Map callback = this.accountCallbacks;
        if (callback == null) return;
        Set entrySet = callback.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            HashSet listeners = (HashSet) entry.getValue();
            // Entries with a null set are skipped. Only String keys are logged; other keys are
            // still processed.
            if (listeners == null) continue;
            Object key = entry.getKey();
            if (key != null) {
                Object keyObj = entry.getKey();
                if (keyObj instanceof String) {
                    String keyStr = (String) entry.getKey();
                    String logTag = StringDecoder.decode(new byte[]{}, 76) + keyStr;
                    Logger.info(StringDecoder.decode(new byte[]{}, 62), logTag);
                }
            }
            Iterator listenerIterator = listeners.iterator();
            while (listenerIterator.hasNext()) {
                VivoAccountCallback listener = (VivoAccountCallback) listenerIterator.next();
                if (listener == null) continue;
                String listenerLog = StringDecoder3.decode(new byte[]{}, 180) + listener.toString();
                Logger.info(StringDecoder3.decode(new byte[]{}, 182), listenerLog);
                if (loginCode == 0) {
                    // The open id is the account label; when that is empty it falls back to the
                    // account name.
                    String openId = account.getLabel();
                    if (TextUtils.isEmpty(openId)) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 126));
                        openId = account.getName();
                    }
                    // The value passed as the first argument is the account's getPackageName
                    // result, masked by PhoneMasker.
                    String masked = account.getPackageName();
                    String maskedPhone = PhoneMasker.maskPhone(masked);
                    String extra = account.getCode();
                    listener.onVivoAccountLogin(maskedPhone, extra, openId);
                    PayManager payMgr = PayManager.getInstance();
                    // Pay sign info is set once for each listener, so with several listeners it is
                    // set again with the same account.
                    payMgr.setSignInfo(account);
                } else if (loginCode == 2) {
                    listener.onVivoAccountLogout(errorCode);
                } else {
                    listener.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Skipped for a null or finishing activity. Each call creates a new dialog and replaces the
     * reference, so dismissProgress only reaches the latest one. A status task is queued to run
     * after 3000 ms.
     */
    private void showProgress(Activity activity) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        String msg = SdkStrings.getString(StringDecoder.decode(new byte[]{}, 153));
        this.progressDialog.setMessage(msg);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        StatusToastTask delayTask = new StatusToastTask(this, activity);
        this.mainHandler.postDelayed(delayTask, 3000L);
    }

    /**
     * Dismisses only for a non-null activity that is not finishing; otherwise the dialog is left
     * as it is.
     */
    private void dismissProgress(Activity activity) {
        boolean shouldDismiss = false;
        if (activity == null) {
            shouldDismiss = false;
        } else {
            boolean finishing = activity.isFinishing();
            shouldDismiss = !finishing;
        }
        if (!shouldDismiss) return;
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * When ReportManager is disabled it only records the level. Only event type 0 continues, which
     * initialises the command channel, sends launch and reconnect, restores any cached login, and
     * then replays the deferred request.
     */
    public void startSession(int eventType) {
        if (this.appContext == null) return;
        String logTag = StringDecoder.decode(new byte[]{}, 13) + eventType + StringDecoder3.decode(new byte[]{}, 34)
                + this.accountHelper.getStrategy() + StringDecoder3.decode(new byte[]{}, 178)
                + getAppTypeFor(this.appContext, this.appContext.getPackageName())
                + StringDecoder.decode(new byte[]{}, 209) + "4741" + StringDecoder3.decode(new byte[]{}, 6)
                + StringDecoder.decode(new byte[]{}, 207) + StringDecoder.decode(new byte[]{}, 155)
                + this.appContext.getPackageName();
        Logger.debug(StringDecoder3.decode(new byte[]{}, 105), logTag);
        if (!ReportManager.getInstance().isEnabled()) {
            ReportManager.getInstance().setLevel(eventType);
            return;
        }
        if (eventType != 0) return;
        HandlerRegistry.getInstance().init(this.appContext);
        CommandClient.getInstance().init(this.appContext);
        CommandClient.getInstance().onInvokerChanged(this.accountHelper.getStrategy());
        ClientLaunchCommand launchCmd = new ClientLaunchCommand();
        // The launch command carries the channel and this app's own version code.
        launchCmd.setParams(ChannelProvider.getInstance().getChannel(), AppUtils.getVersionCode(this.appContext));
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), launchCmd);
        ClientReconnectRemoteCommand reconnectCmd = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), reconnectCmd);
        PluginInfo2 clientInfo = HandlerRegistry.getInstance().getHandler(this.appContext.getPackageName());
        if (clientInfo != null) {
            String clientCode = clientInfo.getCode();
            String clientLog = StringDecoder3.decode(new byte[]{}, 166) + clientCode;
            Logger.info(StringDecoder.decode(new byte[]{}, 92), clientLog);
            RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
            restoreCmd.setCommandPrams(clientInfo);
            // When the cached handler has an explicit name, its parent handler, if found, is added
            // to the restore command.
            if (clientInfo.hasExplicitName()) {
                String parentCode = clientInfo.getParentCode();
                PluginInfo2 parentInfo = HandlerRegistry.getInstance().findHandler(parentCode);
                if (parentInfo != null) {
                    String parentCodeObj = parentInfo.getCode();
                    String parentLog = StringDecoder3.decode(new byte[]{}, 14) + parentCodeObj;
                    Logger.info(StringDecoder3.decode(new byte[]{}, 206), parentLog);
                    restoreCmd.addParentParam(parentInfo);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), restoreCmd);
        }
        this.assistManager.onPayResume();
        ReportHelper.initReporter(this.appContext);
        boolean isCpType = this.appType == 0 || this.appType == 1;
        if (isCpType) {
            this.lifecycleHelper.init();
        }
        // The hook thread is created once. On a later type-0 call the same thread is already
        // registered, so addShutdownHook throws IllegalArgumentException and the catch logs it.
        if (this.shutdownHookThread == null) {
            this.shutdownHookThread = new Thread(new ReportTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHookThread);
        } catch (Exception ex) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 83), ex);
        }
        // Asks for the assist view at startup only when the client version is at least 1500 and
        // the network flag is true.
        if (1500 <= AppUtils.getVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 81)) && this.isNetworkReady) {
            requestAssistView(StringDecoder3.decode(new byte[]{}, 221));
        }
        // Resume the request that was deferred while the service was not ready
        if (this.pendingAction == 0) {
            dismissProgress(this.pendingActivity);
            if (this.pendingActivity != null) {
                openPayCenter(this.pendingActivity);
            }
        } else if (this.pendingAction == 1) {
            dismissProgress(this.pendingActivity);
            // Actions 1 and 5 clear their stored arguments after replay; actions 2, 3 and 4 leave
            // them set.
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                startPay(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.pendingPayInfo = null;
                this.pendingPayCallback = null;
            }
        } else if (this.pendingAction == 2) {
            dismissProgress(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                startPayWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
            }
        } else if (this.pendingAction == 3) {
            dismissProgress(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        } else if (this.pendingAction == 4) {
            dismissProgress(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingProductId != null) {
                startPendingSignPay(this.pendingActivity, this.pendingProductId, this.pendingPayExtra, this.pendingArg3, this.pendingPayExtra2);
            }
        } else if (this.pendingAction == 5) {
            dismissProgress(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingSignPayInfo != null && this.pendingSignPayCallback != null) {
                startSignPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                this.pendingActivity = null;
                this.pendingSignPayInfo = null;
                this.pendingSignPayCallback = null;
            }
        } else if (this.pendingAction == 6) {
            // Uses the handler stored by startMissOrderHandling when it deferred with action 6.
            startMissOrderHandler();
        }
    }

    /**
     * Set by init2 to the app id and replaceable through setAppKey.
     */
    public String getAppKey() {
        return this.appKey;
    }

    private String getPackageName() {
        return this.packageName;
    }

    public boolean isSelfCheck() {
        return this.selfCheckEnabled;
    }

}
