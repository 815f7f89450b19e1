/*
 * Loads each class named in the preloader's main list and then its extra list with Class.forName.
 * It logs each outcome and records successful loads back in the preloader.
 */
package com.qq.ads.comm.plugin.util;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PreloadTask implements Runnable {

    public final ClassPreloader preloader;

    public PreloadTask(ClassPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public void run() {
        // 加载预加载类列表1
        if (ClassPreloader.getPreloadClasses(preloader) != null && ClassPreloader.getPreloadClasses(preloader).length > 0) {
            for (String str : ClassPreloader.getPreloadClasses(preloader)) {
                try {
                    // Class.forName also initialises the class. Only ClassNotFoundException is
                    // caught, so any other Throwable leaves run and skips the remaining names.
                    Class.forName(str);
                    Logger.log(ClassPreloader.getTag() + StringDecoder3.INSTANCE(new byte[]{}, 70) + str, new Object[0]);
                    // 记录类名标记为已加载
                    ClassPreloader.markLoaded(preloader, str);
                } catch (ClassNotFoundException e) {
                    Logger.log(ClassPreloader.getTag() + StringDecoder3.INSTANCE(new byte[]{}, 175) + str, new Object[0]);
                }
            }
        }

        // 加载预加载类列表2
        if (ClassPreloader.getPreloadExtraClasses(preloader) != null && ClassPreloader.getPreloadExtraClasses(preloader).length > 0) {
            for (String str2 : ClassPreloader.getPreloadExtraClasses(preloader)) {
                try {
                    Class.forName(str2);
                    Logger.log(ClassPreloader.getTag() + StringDecoder3.INSTANCE(new byte[]{-45, -69, -34, -84, -55, -23, -128, -13, -45, -78, -110, -15, -99, -4, -113, -4, 19, -81, 53}, 167) + str2, new Object[0]);
                    // Only classes that loaded without an exception are recorded here.
                    ClassPreloader.markExtraLoaded(preloader, str2);
                } catch (ClassNotFoundException e) {
                    Logger.log(ClassPreloader.getTag() + StringDecoder.timer(new byte[]{}, 141) + str2, new Object[0]);
                }
            }
        }
    }
}
