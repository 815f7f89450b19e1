/*
 * Robolectric tests for the licence check started through AuthenticManager, the buy prompts that
 * follow a refused check and the message page. SdkPluginStart starts the program, with or without
 * a RefusingService that answers the check, logs a player in and idles pending work. Each check
 * reports through the callback, which appends "ok" or "failed <code>" to results, so one list
 * assertion shows each check's answers in order. Prompts are driven by clicking the views found
 * under "" or by running onCreate on a PayConfirmDialog built from a param map.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.dialog.PayConfirmDialog;
import com.vivo.sdkplugin.dialog.PayDialogPage;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.pay2.AuthenticManager;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The licence check, the buy prompt and the message page, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {
    /**
     * JUnit builds a new instance for each test, so results starts empty every time.
     */
    private final List<String> results = new ArrayList<>();
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            results.add("failed " + code);
        }
    };

    /**
     * Idles once more after each test, as authenticate does after each check.
     */
    @After
    public void endCheck() {
        SdkPluginStart.idle();
    }

    /**
     * Idling right after the call lets the check's callbacks land in results before the test
     * asserts.
     */
    private void authenticate(Activity activity) {
        AuthenticManager.getInstance().authenticate(callback, activity, activity.getPackageName());
        SdkPluginStart.idle();
    }

    // whether the SDK's page host was opened (for the channel client's page or the web pay page)
    private static boolean startedPage(Activity activity) {
        boolean started = false;
        // Drains every started intent; |= keeps true once any of them names UnionActivity,
        // whatever order they came in.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started |= next.getComponent() != null && UnionActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void withoutServiceAppTheCheckSendsThePlayerToTheClientAndIsNotPassed() {
        // No service passed, only a logged-in player; the check opens the SDK's page host and
        // reports nothing to the callback.
        Activity activity = SdkPluginStart.start();
        SdkPluginStart.logIn("13812345678");
        authenticate(activity);
        assertTrue(startedPage(activity));
        assertEquals(List.of(), results);
    }

    @Test
    public void theServiceRefusesTheLicence() {
        // null means the service holds no pay info; the refusal reaches the callback as code 1.
        SdkPluginStart.RefusingService service = new SdkPluginStart.RefusingService(null);
        authenticate(SdkPluginStart.start(service));
        assertEquals(List.of("failed 1"), results);
    }

    @Test
    public void buyPromptAnswersEndTheRefusedCheckWithTheirCodes() {
        SdkPluginStart.RefusingService service = new SdkPluginStart.RefusingService(null);
        Activity activity = SdkPluginStart.start(service);
        // "later" on the retry prompt: 101
        authenticate(activity);
        new PayConfirmDialog.RetryDialog(activity).findActionView("").performClick();
        // "cancel" on the buy prompt: 106
        authenticate(activity);
        new PayConfirmDialog.CancelDialog(activity).findActionView("").performClick();
        // a prompt of an unknown type: 107
        authenticate(activity);
        // An empty param map gives a prompt type the dialog doesn't know, answered with 107.
        new PayConfirmDialog(activity, new HashMap()).onCreate();
        // a prompt with the risk flag: 102
        authenticate(activity);
        HashMap params = new HashMap();
        // One entry under the empty key is enough to give the risk answer, 102.
        params.put("", "");
        new PayConfirmDialog(activity, params).onCreate();
        assertEquals(List.of("failed 1", "failed 101", "failed 1", "failed 106", "failed 1", "failed 107", "failed 1",
                "failed 102"), results);
    }

    @Test
    public void buyingWithoutPayInfoFailsWith105() {
        SdkPluginStart.RefusingService service = new SdkPluginStart.RefusingService(null);
        Activity activity = SdkPluginStart.start(service);
        authenticate(activity);
        PayConfirmDialog.CancelDialog prompt = new PayConfirmDialog.CancelDialog(activity);
        // The prompt is shown before its view is clicked; the idle after the click lets the pay
        // request run.
        prompt.show();
        prompt.findView("").performClick();
        SdkPluginStart.idle();
        // The PayRequest command did reach the service, yet without pay info the check ends with
        // 105.
        assertTrue(service.commands.contains(new PayRequest().getCommandKey()));
        assertEquals(List.of("failed 1", "failed 105"), results);
    }

    @Test
    public void buyingWithPayInfoHandsThePayOnWhichLeavesTheCheckUnpassed() {
        // This service holds pay info, so buying goes on to the SDK's pay and no second code is
        // reported.
        SdkPluginStart.RefusingService service = new SdkPluginStart.RefusingService("{\"\":\"\"}");
        Activity activity = SdkPluginStart.start(service);
        authenticate(activity);
        PayConfirmDialog.CancelDialog prompt = new PayConfirmDialog.CancelDialog(activity);
        prompt.show();
        prompt.findView("").performClick();
        SdkPluginStart.idle();
        // the pay is handed to the SDK's pay (the web pay page, whose address is hidden): nothing pays
        assertTrue(service.commands.contains(new PayRequest().getCommandKey()));
        assertEquals(List.of("failed 1"), results);
    }

    @Test
    public void messagePageHoldsItsMessageUntilOk() {
        Activity activity = SdkPluginStart.start();
        // The message text is stored under the empty key; onCreate shows it as the latest dialog.
        HashMap params = new HashMap();
        params.put("", "stop");
        new PayDialogPage(activity, params).onCreate();
        PayDialogPage.MessageDialog dialog = (PayDialogPage.MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("stop", dialog.message);
        // Back must not close the dialog; only clicking the view under "" dismisses it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findView("").performClick();
        assertFalse(dialog.isShowing());
    }
}
