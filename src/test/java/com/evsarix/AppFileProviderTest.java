/*
 * Checks that the app's file provider authority turns a file in the app's internal files directory
 * into a content URI under the "files" segment.
 */
package com.evsarix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFileProviderTest {
    @Test
    public void handsOutContentUriForAppFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "shared.txt");
        file.createNewFile();
        // FileProvider throws IllegalArgumentException when no configured path covers the file, so
        // the test also fails if the provider's paths drop the files directory.
        Uri uri = FileProvider.getUriForFile(context, "com.dw.rsds.vivo.fileprovider", file);
        assertEquals("content://com.dw.rsds.vivo.fileprovider/files/shared.txt", uri.toString());
    }
}
