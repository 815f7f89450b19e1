package com.vivo.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.view.AdActionDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseAdDialogTest {
    /**
     * The dialog shows the ad's title and content, reports its position, opens the feedback dialog, and closes.
     * The option chips stay off (their colours are hidden strings, which Color.parseColor refuses).
     */
    @Test
    public void showsAdWithFeedbackOptionsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialogInfo info = new AdDialogInfo();
        info.setTitle("Ad title");
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity, new AdItem(new JSONObject()), new AdScoreInfo(new JSONObject()), info,
                "position", null, null, 1);
        AtomicInteger positions = new AtomicInteger();
        dialog.setPositionListener((d, left, top, right, bottom) -> positions.incrementAndGet());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals("Ad title", dialog.titleView.getText().toString());
        assertSame(dialog.interactionView, dialog.adContentView.getParent());
        assertEquals(1, positions.get());

        assertEquals(1, dialog.rootLayout.getChildCount());
        dialog.selectedIndex = 1;
        BaseAdDialog.openOptionsPopup(dialog);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof AdActionDialog);
        assertEquals(1, ((AdActionDialog) feedback).getSelectedIndex());

        assertNotNull(dialog.closeButton.getParent());
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
