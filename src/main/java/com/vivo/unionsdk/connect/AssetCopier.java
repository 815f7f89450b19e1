package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class AssetCopier {
    private Callback callback;
    private Context context = null;
    private Handler handler = null;
    private String path;

    public AssetCopier(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.handler = new Handler(this.context.getMainLooper());
        this.path = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.timer(new byte[]{},121);
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    public static boolean copyAsset(Context context, String assetName, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            // The target's folder is cleared before the copy
            deleteRecursively(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.e(StringDecoder3.INSTANCE(new byte[]{},23), StringDecoder.timer(new byte[]{},225), e);
            }
        }
        if (!file.exists()) {
            String message = StringDecoder3.INSTANCE(new byte[]{},91) + file.getAbsolutePath();
            Logger.e(StringDecoder.timer(new byte[]{},68), message);
            return false;
        }
        InputStream assetInput = null;
        BufferedOutputStream output = null;
        BufferedInputStream input = null;
        try {
            assetInput = context.getAssets().open(StringDecoder3.INSTANCE(new byte[]{},194) + File.separator + assetName);
            input = new BufferedInputStream(assetInput);
            output = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer, 0, 8192)) > 0) {
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            input.close();
            return true;
        } catch (Exception e) {
            Logger.w(StringDecoder.timer(new byte[]{},210), StringDecoder3.INSTANCE(new byte[]{},29), e);
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (assetInput != null) {
                try {
                    assetInput.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String getPath() {
        return null;
    }

    public interface Callback {
    }
}
