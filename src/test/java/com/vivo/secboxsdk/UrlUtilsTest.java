/*
 * Runs UrlUtils and FileHasher on small inputs and checks how each step reports failure.
 * buildQuery throws UnsupportedEncodingException. parseQuery gives an empty map for empty input
 * but null for the other input. computeDigest returns an empty string for a file and for a
 * directory alike.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.secboxsdk.utils.FileHasher;
import com.vivo.secboxsdk.utils.UrlUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    /** The charset, separators and digest algorithm are hidden strings (""), so each step fails the way the code handles it. */
    @Test
    public void queryAndDigestRunWithEmptyHiddenStrings() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        try {
            // fail is reached only if buildQuery returns normally.
            UrlUtils.buildQuery(params);
            org.junit.Assert.fail("no charset");
        } catch (java.io.UnsupportedEncodingException expected) {
            // the charset name is hidden
        }
        assertTrue(UrlUtils.parseQuery("").isEmpty());
        // Callers must tell a null result apart from the empty map returned just above.
        assertNull(UrlUtils.parseQuery("p?aa"));

        File file = File.createTempFile("hash", ".bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals("", FileHasher.computeDigest(file));
        // The same result for the file's directory shows the digest result does not depend on the
        // file's bytes.
        assertEquals("", FileHasher.computeDigest(file.getParentFile()));
    }
}
