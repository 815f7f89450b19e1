/*
 * Reads every file directly in one assets folder whose name ends in ".xml", in sorted name order,
 * and returns each as a UTF-8 string; a folder that lists nothing yields an empty list.
 */
package app.analytics.core.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads the XML texts that the app bundles in one assets folder ("" is the assets root). */
public final class TextResolver {
    private TextResolver() {
    }

    public static List<String> readAll(Context context, String folder) throws IOException {
        AssetManager assets = context.getAssets();
        String dir = folder == null ? "" : folder;
        String[] names = assets.list(dir);
        List<String> texts = new ArrayList<>();
        // assets.list can return null, and an empty list is returned in that case.
        if (names == null) return texts;
        Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".xml")) continue;
            // Files in the root are opened by bare name, others as folder + "/" + name.
            InputStream in = assets.open(dir.isEmpty() ? name : dir + "/" + name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                texts.add(out.toString("UTF-8"));
            } finally {
                // Closing in finally releases the stream even when a read throws.
                in.close();
            }
        }
        return texts;
    }
}
