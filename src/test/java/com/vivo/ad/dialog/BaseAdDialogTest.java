package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.view.AdActionDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the shell does beyond the interstitial's show, click and close (ChannelAgentsTest): its feedback options. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdDialogTest {
    /**
     * A feedback option opens the feedback dialog at that option. The option chips stay off (their colours are
     * hidden strings, which Color.parseColor refuses), so the option is chosen here as a chip's click chooses it.
     */
    @Test
    public void feedbackOptionOpensTheFeedbackDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity, new AdItem(new JSONObject()),
                new AdScoreInfo(new JSONObject()), new AdDialogInfo(), "position", null, null, 0);
        dialog.show();
        dialog.selectedIndex = 1;
        BaseAdDialog.openOptionsPopup(dialog);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof AdActionDialog);
        assertEquals(1, ((AdActionDialog) feedback).getSelectedIndex());
    }
}
