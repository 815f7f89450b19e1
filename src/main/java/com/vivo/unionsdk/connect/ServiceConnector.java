/*
 * Owns the client side of the link to the remote plugin service. It creates the connection and
 * callback objects, binds with retries and reports final failure to the SessionState listener.
 * start() launches the plugin activity when AppUtils reports it is not running, then posts a
 * ServiceStartTask to the main looper for the first bind 100 ms later. sendCommand stores a
 * command as pending and rebinds; ClientServiceConnection resends it on reconnect. Static
 * accessors give ClientServiceConnection and ServiceStartTask access to private state such as
 * retryCount, launched and needReconnect.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.SecondaryStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class ServiceConnector extends SessionState {

    /**
     * This is set by onServiceConnected and set back to null by onServiceDisconnected.
     */
    private ExecuteServiceAIDL aidlService;
    /**
     * Counts bind attempts in the current bindWithRetry cycle and is reset to 0 when a bind
     * succeeds or after the third failure.
     */
    private int retryCount;
    /**
     * Set after the plugin activity starts, so that retries in the same cycle do not launch it
     * again; it is cleared when the cycle ends.
     */
    private boolean launched = false;
    /**
     * Compared against the thresholds 600, 620 and 5300 to choose behaviour for older service
     * versions.
     */
    private int versionCode = 0;
    private boolean needReconnect = false;

    /**
     * This holds the last command given to sendCommand. onServiceConnected resends it only when
     * needReconnect is set.
     */
    private BaseCommand pendingCommand = null;

    private ServiceConnection serviceConnection;
    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private ISinglePayCallBack singlePayCallBack;
    private Handler handler;

    public ServiceConnector(Context context, String packageName, int sessionType, int versionCode, SessionState.StatusCallback listener) {
        super(context, packageName, sessionType, listener);
        serviceConnection = new ClientServiceConnection(this);
        client = new RemoteClient(this);
        accountCallBack = new AccountCallBackImpl(this);
        payCallBack = new PayAndRechargeCallBackImpl(this);
        singlePayCallBack = new SinglePayCallBackImpl(this);
        this.versionCode = versionCode;
        // The handler uses the main looper, so the delayed ServiceStartTask runs on the main
        // thread.
        handler = new Handler(context.getMainLooper());
    }

    public static IAccountCallBack getAccountCallBack(ServiceConnector connector) {
        return connector.accountCallBack;
    }

    public static int getVersionCodeOf(ServiceConnector connector) {
        return connector.versionCode;
    }

    public static int getRetryCount(ServiceConnector connector) {
        return connector.retryCount;
    }

    public static void retryBind(ServiceConnector connector) {
        connector.bindWithRetry();
    }

    public static IPayAndRechargeCallBack getPayCallBack(ServiceConnector connector) {
        return connector.payCallBack;
    }

    public static ISinglePayCallBack getSinglePayCallBack(ServiceConnector connector) {
        return connector.singlePayCallBack;
    }

    public static ExecuteServiceAIDL getAidlServiceOf(ServiceConnector connector) {
        return connector.aidlService;
    }

    public static IClient getClient(ServiceConnector connector) {
        return connector.client;
    }

    /**
     * Binds using an explicit intent with action, package and component. Context.bindService
     * returns false when the system cannot bind, and the connection result arrives later through
     * ClientServiceConnection.
     */
    private boolean bindService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 130));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 20));
        intent.setComponent(new ComponentName(SecondaryStringDecoder.decode(new byte[]{}, 102),
                SecondaryStringDecoder.decode(new byte[]{}, 35)));
        // 1 = Context.BIND_AUTO_CREATE
        return context.bindService(intent, serviceConnection, 1);
    }

    public static boolean isLaunched(ServiceConnector connector) {
        return connector.launched;
    }

    // Tries to bind up to three times; on final failure reports code 3 to the listener.
    private void bindWithRetry() {
        // Worked cycle of three failures: attempt 1 sets retryCount to 1 and recurses, attempt 2
        // sets it to 2, and attempt 3 sets it to 3. Since 3 < 3 is false, the state resets and
        // status 3 is reported. If the activity launch fails, launched stays false and every retry
        // tries the launch again.
        if (!launched) {
            startPluginActivity();
        }
        retryCount++;
        if (bindService()) {
            // A successful bind only means the request was accepted; the state resets here so that
            // a later cycle starts from zero.
            launched = false;
            retryCount = 0;
            return;
        }
        if (retryCount < 3) {
            bindWithRetry();
            return;
        }
        launched = false;
        retryCount = 0;
        SessionState.StatusCallback sessionListener = listener;
        if (sessionListener != null) {
            sessionListener.onStatusChanged(3);
        }
    }

    public static boolean isNeedReconnect(ServiceConnector connector) {
        return connector.needReconnect;
    }

    public static BaseCommand getPendingCommand(ServiceConnector connector) {
        return connector.pendingCommand;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. A failure is logged and
     * leaves launched false.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 207),
                    SecondaryStringDecoder.decode(new byte[]{}, 26)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            launched = true;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 100),
                    StringDecoder.decode(new byte[]{}, 152));
        }
    }

    public static Handler getHandler(ServiceConnector connector) {
        return connector.handler;
    }

    /**
     * Both static setters return the value they were given.
     */
    public static ExecuteServiceAIDL setAidlService(ServiceConnector connector, ExecuteServiceAIDL aidl) {
        connector.aidlService = aidl;
        return aidl;
    }

    public static boolean tryBindService(ServiceConnector connector) {
        return connector.bindService();
    }

    public static boolean setNeedReconnect(ServiceConnector connector, boolean value) {
        connector.needReconnect = value;
        return value;
    }

    /**
     * Uses the same 600 threshold that ClientServiceConnection uses to pick the legacy callback
     * registration.
     */
    public boolean isLegacyVersion() {
        return versionCode < 600;
    }

    @Override
    public void start() {
        Logger.setMode(Logger.Mode.CLIENT);
        if (!AppUtils.isPluginRunning()) {
            startPluginActivity();
        }
        // The first bind waits 100 ms after the possible activity launch and runs through
        // ServiceStartTask on the main looper.
        handler.postDelayed(new ServiceStartTask(this), 100L);
    }

    public boolean isVersionBelow5300() {
        return versionCode < 5300;
    }

    public boolean isVersionBelow620() {
        return versionCode < 620;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    public void registerClient(int mode) {
        try {
            // The mode is stored before the remote call, so it changes even when registration
            // throws and only logs the error.
            sessionMode = mode;
            // 4741 is the client SDK version reported to the service
            aidlService.registerClient(client, context.getPackageName(), sessionType, sessionMode, 4741);
        } catch (Exception e) {
            String msg = StringDecoder.decode(new byte[]{}, 95) + e;
            Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 226), msg);
        }
    }

    public void sendCommand(BaseCommand cmd) {
        String msg = StringDecoder.decode(new byte[]{}, 95) + cmd;
        Logger.debug(SecondaryStringDecoder.decode(new byte[]{}, 25), msg);
        // Storing the command before binding makes it available to onServiceConnected if the
        // service reconnects.
        pendingCommand = cmd;
        bindWithRetry();
    }

}
