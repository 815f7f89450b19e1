package com.dw.rsds.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;

import com.vivo.unionsdk.impl.VivoSdkImpl;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;
import com.vivo.unionsdk.ui.UnionActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account SDK as a plain start leaves it: the launcher, OK on the startup dialog, nothing set by the test.
 * No game service is installed (its package name is a hidden string), so the calls answer as the code does
 * without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkStartTest {
    @Test
    public void plainStartInitialisesTheSdkAndItsCallsAnswerWithoutTheService() throws Exception {
        Activity activity = Start.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.vsf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("channel-app-key", UnionSdkManager2.getInstance().getAppKey());
        assertTrue(UnionSdkManager.getInstance().getHandler() instanceof VivoSdkImpl);

        List<String> calls = new ArrayList<>();
        List<OrderResultInfo> results = new ArrayList<>();
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100")
                .setProductName("gems").build();
        // Pay with an order, recharge and sign pay wait for the service behind a progress dialog.
        VivoUnionSDK.payNowV2(activity, order, (c, i) -> calls.add("pay " + c));
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo(), (c, i) -> calls.add("recharge " + c));
        VivoUnionSDK.signPay(activity, new SignPayInfo("agreement-1"), (c, m) -> calls.add("sign " + c));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // A withhold pay without an agreement number fails at once, its result carrying the code.
        VivoUnionSDK.payWithhold(activity, order, (c, i) -> {
            calls.add("withhold " + c);
            results.add(i);
        });
        assertEquals(-1, results.get(0).getResultCode());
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
        // Real-name query and fill and a command need the service: each says so in a toast and waits.
        int toasts = ShadowToast.shownToastCount();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                calls.add("real name " + isRealName);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                calls.add("real name failed");
            }
        });
        VivoUnionSDK.startRealNameVerify(activity, status -> calls.add("fill " + status));
        VivoUnionSDK.sendCommand(app, "key", "value", (key, result, error) -> calls.add("command " + key));
        // The service's version is unknown: missed orders are not registered.
        VivoUnionSDK.registerMissOrderEventHandler(app, orders -> calls.add("missed " + orders));
        VivoUnionSDK.getVibrateStatus(status -> calls.add("vibrate " + status));
        VivoUnionSDK.requestCommunity((ok, m1, m2) -> calls.add("community " + ok));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(progress.isShowing());
        assertTrue(ShadowToast.shownToastCount() >= toasts + 3);
        assertEquals(List.of("withhold -1", "exit confirm", "vibrate -1", "community false"), calls);

        // The player leaves the game and comes back; the forum then opens on the client's page.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
        assertEquals(UnionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
