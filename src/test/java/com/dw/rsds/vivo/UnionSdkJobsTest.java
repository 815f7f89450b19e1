package com.dw.rsds.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.auth.RealNameActivity;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.connect.AccountCallBackImpl;
import com.vivo.unionsdk.impl.VivoSdkImpl;
import com.vivo.unionsdk.net.DataLoadTask;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.pay2.PackageChangeReceiver;
import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account and pay SDK's jobs, from the program's start (the Application and launcher that the manifest names)
 * through the SDK's entry class. No game service is installed here (its package name is a hidden string), so the
 * SDK runs as on a phone without it: the session reports status 4 and the web-page backend takes over; the
 * service's answers are fed in through the SDK's own inbound handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkJobsTest {
    private final List<String> calls = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jobsRunFromTheStartThroughTheEntryClass() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        try {
            System.setProperty("unionsdk.server", "http://127.0.0.1:" + server.getAddress().getPort());
            runJobs();
        } finally {
            server.stop(0);
        }
    }

    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                calls.add("login " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                calls.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                calls.add("cancel");
            }
        };
    }

    // Opens the web page that the code started and closes it again.
    private void openAndCloseStartedPage(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(UnionActivity.class, started).setup().destroy();
    }

    private void runJobs() throws Exception {
        Activity activity = Start.launch();
        Application app = RuntimeEnvironment.getApplication();
        UnionSdkManager2 manager = UnionSdkManager2.getInstance();

        // 1. Init: the stored switch picks the game-service backend; with no service the session fails (4) and
        // the code's fallback switches to the web-page backend.
        ChannelPrefs.getInstance(app).putBoolean("", true);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(false);
        VivoUnionSDK.initSdk(app, "app-key", false, config);
        idle();
        assertEquals(4, UnionSdkManager2.getAccountHelper(manager).getStatus());
        assertTrue(UnionSdkManager.getInstance().getHandler() instanceof VivoSdkImpl);

        // The app's real-name page logs the player in through the SDK: the SDK's login page opens.
        Activity realNamePage = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        openAndCloseStartedPage(realNamePage);

        // 2. Privacy consent turns network and stats on.
        assertFalse(ReportManager.getInstance().isEnabled());
        VivoUnionSDK.onPrivacyAgreed(app);
        assertTrue(ReportManager.getInstance().isEnabled());

        // 3. Log in on the web page (the fallback): the page opens; closed without a login, the app's callback
        // hears the cancel.
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());
        VivoUnionSDK.login(activity);
        openAndCloseStartedPage(activity);
        assertEquals(List.of("cancel"), calls);

        // The service path: a login and a logout that the service reports reach the callbacks registered there.
        calls.clear();
        manager.requestAccountLogin(activity, accountCallback());
        idle();
        new AccountCallBackImpl(null).onAccountLogin("player", "open-id", "token");
        manager.onLoginResult(0);
        assertEquals(List.of("login open-id token", "logout 0"), calls);

        // Opening the service's account page while it is not ready waits with a progress dialog, given up after 3 s.
        manager.openPayCenter(activity);
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        assertNotNull(ShadowToast.getLatestToast());

        // 4. Pay: the web-page backend takes the order; the pay page closed without paying answers unpaid (-1).
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100")
                .setProductName("gems").build();
        List<OrderResultInfo> results = new ArrayList<>();
        AtomicInteger code = new AtomicInteger(1);
        VivoUnionSDK.payV2(activity, payInfo, (resultCode, info) -> {
            code.set(resultCode);
            results.add(info);
        });
        assertTrue(PayManager.getInstance().isPayStarted());
        AccountManager.getInstance().openUrlInClient(activity, SdkStrings.loginUrl(), 1);
        openAndCloseStartedPage(activity);
        assertEquals(-1, code.get());
        assertEquals("cp-1", results.get(0).getCpOrderNumber());

        // An order without its cp order number is refused at once; a withhold pay needs an agreement number.
        VivoUnionSDK.payNowV2(activity, new VivoPayInfo.Builder().setOrderAmount("1").build(), (c, i) -> code.set(c));
        assertEquals(-1, code.get());
        code.set(1);
        VivoUnionSDK.payWithhold(activity, payInfo, (c, i) -> code.set(c));
        assertEquals(-1, code.get());

        // Recharge while the service is not ready waits for it, with a progress dialog.
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(), (c, i) -> code.set(c));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 5. Exit: with no service the exit is confirmed at once.
        calls.clear();
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                calls.add("exit cancel");
            }

            @Override
            public void onExitConfirm() {
                calls.add("exit confirm");
            }
        });
        idle();
        assertEquals(List.of("exit confirm"), calls);

        // 6. Fill in real name: the service's answer (authenticated, with an age) reaches the callback as status 1.
        VivoUnionSDK.startRealNameVerify(activity, status -> calls.add("real name " + status));
        idle();
        manager.onRealNameResult("true", "18");
        assertEquals("real name 1", calls.get(calls.size() - 1));

        // The service connects (its connector reports status 0): the recharge that waited is resumed; the service
        // found is older than the recharge page (its version reads as none), so the recharge answers -1.
        code.set(1);
        UnionSdkManager2.getAccountHelper(manager).onStatusChanged(0);
        idle();
        assertEquals(-1, code.get());

        // 7. A generic command: a service without the command answers at once with an empty result.
        List<String> answers = new ArrayList<>();
        VivoUnionSDK.sendCommand(app, "key", "value", (key, result, error) -> answers.add(key + "=" + result));
        idle();
        assertEquals(List.of("key="), answers);

        // 6. Real-name info: the query goes to the service; its answer reaches the callback.
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                answers.add("real name " + isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answers.add("real name failed");
            }
        });
        idle();
        manager.onRealNameInfo(true, 20);
        assertEquals("real name true 20", answers.get(answers.size() - 1));

        // 10. Vibrate status: a service without that ability answers -1; a community request waits for the
        // service's answer.
        VivoUnionSDK.getVibrateStatus(status -> answers.add("vibrate " + status));
        VivoUnionSDK.requestCommunity((ok, m1, m2) -> answers.add("community " + ok));
        idle();
        manager.onCommunityResult(true, null, null);
        assertEquals(List.of("vibrate -1", "community true"), answers.subList(answers.size() - 2, answers.size()));

        // 3. The account page: a service whose version reads as none sends the player to the client's page.
        manager.openPayCenter(activity);
        idle();
        openAndCloseStartedPage(activity);

        // 4. Agreement pay: a service too old for it sends the player to the client's pay page and answers -1.
        code.set(1);
        VivoUnionSDK.signPay(activity, new SignPayInfo("agreement-1"), (c, message) -> code.set(c));
        idle();
        assertEquals(-1, code.get());
        assertEquals(UnionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 10. The forum: without the service's client it opens on the client's page.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        Intent forum = shadowOf(app).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), forum.getComponent().getClassName());

        // 11. The game service's package changes: the game exits half a second later. (The package name and the
        // actions are hidden strings, so the change that the receiver listens for reads as empty ones.)
        Intent change = new Intent("").setData(Uri.parse("package:"));
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof PackageChangeReceiver) {
                receiver.getBroadcastReceiver().onReceive(app, change);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // 12. A session event that comes after the SDK is released is let pass.
        manager.releaseUnionSdk();
        manager.startSession(0);
    }
}
