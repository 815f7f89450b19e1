/*
 * Opens the web task page on a local HTML file through WebTask.open. It checks which links the
 * page loads itself and that bridge results reach the task's callback. The activity is built from
 * the intent WebTask.open started, so the page gets the URL the task passed.
 */
package com.welratec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adsdk.mediation.ad.core.AdRun;
import lib.sdk.ads.WebTask;

/**
 * The web task page on a local file. Its bridge's success word is a hidden string, so "" is success here; the
 * page's script is not run under Robolectric, so the test calls the bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void pageStaysOnItsSiteAndBridgeResultReachesTheTask() throws Exception {
        Activity launcher = AdRun.start();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "task.html");
        try (FileWriter out = new FileWriter(file)) {
            out.write("<html><body onload=\"bridge.showDescription('')\"></body></html>");
        }
        String url = Uri.fromFile(file).toString();
        List<Boolean> results = new ArrayList<>();
        // Each result the task reports is appended to the results list as a Boolean.
        WebTask.open(launcher, url, results::add);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WebViewActivity page = controller.get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        String link = Uri.fromFile(new File(file.getParent(), "next.html")).toString();
        // A link to another site is handled by the client and not loaded, so the last loaded URL
        // stays the task file.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/");
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // A file next to the task file is loaded.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link);
        assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());

        controller.pause().resume();
        page.new JsBridge().showDescription("not done");
        page.new JsBridge().showDescription("");
        controller.pause();
        // Exactly three results come from the pause and resume cycle and the two bridge calls, and
        // only the last one is true.
        assertEquals(Arrays.asList(false, false, true), results);
    }
}
