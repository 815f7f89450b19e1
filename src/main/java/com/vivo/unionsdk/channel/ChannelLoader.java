/*
 * Reads the running app's channel from its own APK and hands it to a ChannelInfoCallback, falling
 * back to a network lookup when the local read fails. readChannel builds a ReadTask for the
 * context's package and posts it to AccountCallbackDispatcher. The task finds the APK path through
 * PackageManager and picks a reader by the mode ChannelReaderUtil reports. It then either delivers
 * the channel directly or passes the same callback on to NetChannelReader.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.AccountCallbackDispatcher;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ChannelLoader {

    /**
     * Returns right after posting; the APK read and the callback happen when the dispatcher runs
     * the task.
     */
    public static void readChannel(Context context, ChannelInfoCallback channelInfoCallback) {
        ReadTask task = new ReadTask(context, context.getPackageName(), channelInfoCallback);
        AccountCallbackDispatcher.post(task);
    }

    public static class ReadTask implements Runnable {

        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With no callback there is nobody to deliver to, so neither the APK read nor the
            // network lookup is started.
            if (callback == null) {
                return;
            }

            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                File apkFile = new File(info.sourceDir);
                ChannalInfo channalInfo;
                // Mode 1 and mode 2 replace the generic result with the V1 or V2 reader's result;
                // any other mode keeps what ChannelReaderUtil.readChannel returned.
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                channalInfo = ChannelReaderUtil.readChannel(apkFile, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(apkFile, packageName);
                }
                // Only a result marked right is delivered here; otherwise a plain miss and a
                // reader exception are logged differently, and both fall through to the network
                // lookup.
                if (channalInfo.isRight()) {
                    String channel = channalInfo.getChannel();
                    Logger.info(StringDecoder3.INSTANCE(new byte[]{}, 218), StringDecoder.timer(new byte[]{}, 227) + channel);
                    callback.onReadResult(channel);
                    return;
                }
                if (channalInfo.mException == null) {
                    Logger.info(StringDecoder.timer(new byte[]{}, 67), StringDecoder3.INSTANCE(new byte[]{}, 244));
                } else {
                    Logger.error(StringDecoder3.INSTANCE(new byte[]{}, 182), StringDecoder.timer(new byte[]{}, 161), channalInfo.mException);
                }
                NetChannelReader.getChannelInfo(context, packageName, callback);
            } catch (Exception e) {
                Logger.warn(StringDecoder3.INSTANCE(new byte[]{}, 172), StringDecoder3.INSTANCE(new byte[]{}, 17), e);
                NetChannelReader.getChannelInfo(context, packageName, callback);
            }
        }
    }
}
