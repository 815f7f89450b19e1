/*
 * Robolectric tests of small device helpers: permission checks against the manifest and runtime
 * grants, reading asset text, main-process detection, screen size and rounding division, and a
 * cache entry's getters.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ad.splash.common.util.AssetUtils;
import app.ad.splash.common.util.ProcessUtils;
import app.ad.splash.core.splash.CacheEntry;
import app.ad.splash.util.PermissionUtil;
import app.ad.splash.util.common.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    @Test
    public void permissionsAreCheckedAgainstTheManifestAndTheGrants() {
        Application app = RuntimeEnvironment.getApplication();
        // hasDeclaredPermission looks at the manifest: INTERNET is declared there, CAMERA is not.
        assertTrue(PermissionUtil.hasDeclaredPermission(app, Manifest.permission.INTERNET));
        assertFalse(PermissionUtil.hasDeclaredPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // hasPermissions needs every permission granted, so one denied permission makes it false.
        assertFalse(PermissionUtil.hasPermissions(app, Manifest.permission.INTERNET, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.hasPermissions(app, Manifest.permission.INTERNET, Manifest.permission.CAMERA));
    }

    @Test
    public void bundledConfigIsReadAsTextFromTheAssets() {
        Application app = RuntimeEnvironment.getApplication();
        // The whole asset is returned as text, trailing newline included.
        assertEquals("{\"\": []}\n", AssetUtils.readAssetText("sdk_config.json", app));
        // A missing asset gives "" instead of an exception.
        assertEquals("", AssetUtils.readAssetText("missing.json", app));
        // The hub asks for the config under its hidden name, which reads as "": nothing is found.
        assertEquals("", AssetUtils.readAssetText("", app));
    }

    @Test
    public void processNameNeedsHiddenNamesSoNoProcessCountsAsMain() {
        // isMainProcess is false even in the test's only, default process.
        assertFalse(ProcessUtils.isMainProcess(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "large")
    public void screenSizeAndDivisionRoundingFollowTheDevice() {
        assertTrue(CommonUtils.isLargeScreen(RuntimeEnvironment.getApplication()));
        // divide rounds to the given number of places: 2/3 = 0.666… gives 0.67 and 1/3 = 0.333…
        // gives 0.33, compared with zero tolerance.
        assertEquals(0.67, CommonUtils.divide(2, 3, 2), 0);
        assertEquals(0.33, CommonUtils.divide(1, 3, 2), 0);
    }

    @Test
    public void cacheEntryKeepsItsWeightAndDescription() {
        // The third constructor argument is the weight and the fourth the label.
        CacheEntry entry = new CacheEntry(5L, 1, 9, "shown");
        assertEquals(9, entry.getWeight());
        assertEquals("shown", entry.getLabel());
    }
}
