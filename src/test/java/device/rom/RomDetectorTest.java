package device.rom;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/**
 * ROM detection from the build properties. The vendor markers are hidden strings: the one marker that the first
 * commit kept reads as "", which every brand contains, so the ROM's name reads as "" too.
 */
@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {
    @Test
    public void systemPropertyFallsBackToTheBuildDisplay() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Build-Display-7");
        assertEquals("build-display-7", RomDetector.getSystemProperty("ro.build.version.incremental"));
        assertEquals("", RomDetector.getSystemProperty(""));
    }

    @Test
    public void detectRomAnswersFromBrandAndManufacturerOnce() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setManufacturer("Acme Inc");
        RomDetector.cachedInfo = null;
        RomDetector.RomInfo info = RomDetector.detectRom();
        assertEquals("", info.romName);
        assertEquals(info, RomDetector.detectRom());
    }
}
