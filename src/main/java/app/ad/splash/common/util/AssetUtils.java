/*
 * Asset helpers. readAssetText returns the whole text of a bundled asset after assetExists
 * confirms it. assetExists lists the asset's directory and looks for an exact name match. Both
 * return quietly with an empty string or false when the name is empty, missing or unreadable.
 */
package app.ad.splash.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends app.ad.splash.common.base.BaseUtil {

    /**
     * 以字符串形式读取 Assets 下的文件
     *
     * @param fileName 文件名
     * @return 读取文本
     */
    public static String readAssetText(String fileName, Context context) {
        String mess = "";
        if (assetExists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);
                // Sizes the buffer from available() and fills it with a single read.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // StandardCharsets needs API 19; older devices name the charset through a decoded
                // string.
                if (Build.VERSION.SDK_INT >= 19) {
                    mess = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    mess = new String(buffer, Charset.forName(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{}, 116)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mess;
    }

    /**
     * 判断 Assets 下指定文件是否存在
     */
    public static boolean assetExists(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            String path;
            String temp;
            // The name is split into directory and file at the last occurrence of a decoded
            // string, but only when that occurrence is past index 0. Otherwise the root directory
            // is listed and the whole name is compared.
            if (fileName.lastIndexOf(app.ad.splash.util.decoder.TextDecoder.decode(new byte[]{-36}, 243)) > 0) {
                path = fileName.substring(0, fileName.lastIndexOf(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{}, 28)));
                temp = fileName.substring(fileName.lastIndexOf(app.ad.splash.util.decoder.TextDecoder.decode(new byte[]{58}, 21)) + 1, fileName.length());
            } else {
                path = "";
                temp = fileName;
            }
            // Names are compared exactly, so a difference in case means no match.
            String[] fileNames = assetManager.list(path);
            if (fileNames != null) {
                for (String fileName1 : fileNames) {
                    if (fileName1.equals(temp)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
