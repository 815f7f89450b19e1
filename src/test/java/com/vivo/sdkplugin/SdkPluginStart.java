package com.vivo.sdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.dw.rsds.vivo.MainActivity;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.auth.AuthCommand;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program's start for the tests of this area: the app, its launcher, the channel SDK that the app starts. */
final class SdkPluginStart {
    static {
        // the setting that points the SDK's servers at this machine (a test starts the server on that port)
        if (System.getProperty("unionsdk.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("unionsdk.server", "http://127.0.0.1:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private SdkPluginStart() {
    }

    /** Started on a phone without the game-service app: its service can't be bound. */
    static Activity start() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("");
        return launch();
    }

    /** Started with the given game service bound in place of the service app. */
    static Activity start(RefusingService service) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("", ""),
                service);
        return launch();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(app, "105", false, config);
        idle();
        return activity;
    }

    /** The game-service backend of the SDK (the one the SDK takes when the service app is there) started. */
    static void startServiceBackend() {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        UnionSdkManager2.getInstance().init2(RuntimeEnvironment.getApplication(), "105", false, config);
        idle();
    }

    /** The account that the game service reports logged in. */
    static void logIn(String name) {
        PluginInfo2 account = new PluginInfo2();
        account.setPackageName(name);
        account.setCode("open-1");
        account.setLabel("token-1");
        UnionSdkManager2.getInstance().loginWithAccount(account);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A game service that has the licence-check ability and always refuses the licence: it answers the auth command
     * with a refusal code; to a pay request it answers with the given pay info (a JSON argument, null for none).
     */
    static final class RefusingService extends ExecuteServiceAIDL.Stub {
        final Context context = RuntimeEnvironment.getApplication();
        final List<String> commands = new ArrayList<>();
        final String payInfo;

        RefusingService(String payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                int orientation, ISinglePayCallBack singlePay) {
        }

        @Override
        public void registerClient(IClient client, String packageName, int sessionType, int sessionMode,
                int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(android.os.IBinder token, String packageName) {
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
            commands.add(commandKey);
            if (commandKey.equals(new AuthCommand().getCommandKey())) {
                CommandServer.getInstance(context).onCommand("50202", "{\"\":\"1\"}");
            } else if (commandKey.equals(new PayRequest().getCommandKey())) {
                CommandServer.getInstance(context).onCommand("50203", payInfo == null ? "{\"\":\"none\"}" : payInfo);
            }
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) {
            return true;
        }
    }
}
