/*
 * Robolectric tests of the config readers: ad keys from manifest meta-data, a JSON layout config,
 * an XML page config, a map-backed config item, a startup switch read through ConfigHelper, a sign
 * string builder and an ID card validator. The keys the code reads come out as empty strings here,
 * so values go under "" and each test asserts what the code then returns. Tests that write to
 * ConfigHelper set the value back to null in finally, so the shared setting does not carry over
 * into other tests.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.configs.ConfigHelper;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.splash.config.keys.AppKeys;
import app.core.config.parser.LayoutConfig;
import app.pay.order.AdInitCallback;
import app.pay.order.PageConfigParser;

// The config keys are hidden strings and read as "": each test says which key the code ends up using.
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void adKeysComeFromTheManifestMetaDataPlainKeyFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no meta-data set by the test, the key comes from the manifest's own entry.
        assertEquals("channel-app-key", AppKeys.getAppKey(app));
        // The internal mutable PackageInfo is what the package manager hands to AppKeys, so
        // editing its meta-data changes what the keys read.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        Bundle metaData = info.applicationInfo.metaData;
        // Once the "ad_" entry exists it wins over the manifest value, for the app key and the
        // banner key alike.
        metaData.putString("ad_", "prefixed");
        assertEquals("prefixed", AppKeys.getAppKey(app));
        assertEquals("prefixed", AppKeys.getBannerKey(app));
        // An int meta-data value comes back as its decimal text: 1234 becomes "1234".
        metaData.putInt("", 1234);
        assertEquals("1234", AppKeys.getInterstitialKey(app));
    }

    @Test
    public void layoutConfigParsesItsEntriesAndUrlMap() throws Exception {
        // The first key is kept as raw bytes by the code; every other key reads as "".
        String firstKey = new String(new byte[]{(byte) 174, (byte) 194, (byte) 171, (byte) 200, (byte) 163,
                (byte) 252, (byte) 145, (byte) 240, (byte) 136});
        // The array under "" holds one entry whose "" field is the URL.
        JSONObject json = new JSONObject().put(firstKey, 5)
                .put("", new org.json.JSONArray().put(new JSONObject().put("", "http://a")));
        LayoutConfig config = new LayoutConfig(json);
        assertEquals(5, config.getSetListener());
        // That one entry lands in configList, in mappingConfig keyed by its URL, and as the first
        // item of getBindPage's list.
        assertEquals(1, config.configList.size());
        assertEquals("http://a", config.mappingConfig.get("http://a").baseUrl);
        assertEquals("http://a", config.getBindPage().list.get(0).key);
        // The JSON has nothing for the page state, so it stays null.
        assertNull(config.getPageState());
    }

    @Test
    public void xmlConfigIsReadFromFilesThenAssets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageConfigParser missing = new PageConfigParser();
        // No pages.xml has been written yet, and parse leaves values empty rather than throwing.
        missing.parse(app, "pages.xml");
        assertTrue(missing.values.isEmpty());
        // Mode 0 is MODE_PRIVATE: the file goes to the app's own files dir, which parse reads.
        try (FileOutputStream out = app.openFileOutput("pages.xml", 0)) {
            out.write("<config><appid>42</appid><title>Game</title></config>".getBytes(StandardCharsets.UTF_8));
        }
        PageConfigParser parsed = new PageConfigParser();
        parsed.parse(app, "pages.xml");
        // Each child element's text is stored under its tag name: appid gives "42".
        assertEquals("42", parsed.values.get("appid"));
        assertEquals("Game", parsed.values.get("title"));
    }

    @Test
    public void configItemTakesValuesFromTheMapAndFailsOnANonNumber() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "7");
        app.ad.splash.splash.data.core.ConfigItem item = new app.ad.splash.splash.data.core.ConfigItem(map);
        // The same "7" is returned as text by one getter and as the int 7 by the other.
        assertEquals("7", item.getPendingPage());
        assertEquals(7, item.getAnimator());
        // With "x" the constructor's integer parse throws, and the constructor lets the
        // NumberFormatException out.
        map.put("", "x");
        try {
            new app.ad.splash.splash.data.core.ConfigItem(map);
            throw new AssertionError("expected NumberFormatException");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void startupSwitchIsOnUnlessASettingSaysZero() {
        // With no setting stored, the switch reads as on.
        assertTrue(app.ui.dialog.util.SettingsUtil.checkFirst());
        ConfigHelper.put("", "0");
        try {
            assertFalse(app.ui.dialog.util.SettingsUtil.checkFirst());
            // readValue parses the stored "0" to 0, which is what turns checkFirst off.
            assertEquals(0, app.ui.dialog.util.SettingsUtil.readValue(""));
        } finally {
            ConfigHelper.put("", null);
        }
    }

    @Test
    public void signStringJoinsTheSortedParametersAndTheDeviceId() {
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // "c" has an empty value and is left out; "a1b2" shows keys sorted and each key followed
        // by its value, with the device id added at the end.
        params.put("c", "");
        // The separators and the digest's name are hidden: the digest fails and the joined text is upper-cased.
        String expected = ("a1b2" + com.device.info.DeviceInfo.getDeviceUniqueId()).toUpperCase();
        assertEquals(expected, AdInitCallback.buildSignString(params));
    }

    @Test
    public void idCardValidatorGivesItsVerdictWithoutThrowing() {
        // Its patterns, area codes and verdicts are hidden strings (""): every number gets the verdict "".
        assertEquals("", app.cache.core.monitor.IdCardValidator.validateIdCard("123"));
        // Even a well-formed 18-character number gets "", and null returns "" without throwing.
        assertEquals("", app.cache.core.monitor.IdCardValidator.validateIdCard("11010519491231002X"));
        assertEquals("", app.cache.core.monitor.IdCardValidator.validateIdCard(null));
    }
}
