/*
 * Builds a RippleLabelView on an xhdpi screen and checks its label's text size in pixels.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dw.rsds.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rippling label's text is 9 dp on any screen. */
@RunWith(RobolectricTestRunner.class)
public class RippleLabelViewTest {
    @Test
    @Config(qualifiers = "xhdpi")
    public void labelTextIsNineDpOnADenseScreen() {
        RippleLabelView view = new RippleLabelView(RuntimeEnvironment.getApplication());
        TextView label = view.findViewById(R.id.a1m);
        // xhdpi has a density of 2, so 9 dp gives 18 px; the 0.5 px tolerance allows for rounding.
        assertEquals(18f, label.getTextSize(), 0.5f);
    }
}
