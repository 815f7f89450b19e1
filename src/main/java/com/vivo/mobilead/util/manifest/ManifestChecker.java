/*
 * Runs the SDK's manifest checks through a lazily created singleton. checkAll verifies
 * permissions, then the required activity, then an integer meta-data value. The first failing
 * check throws IllegalStateException, so the checks after it never run.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 验证AndroidManifest.xml声明的正确性
 * 如：权限声明
 */

public class ManifestChecker {

    /**
     * volatile makes the instance built inside the lock visible to threads that read it in the
     * unsynchronized first check.
     */
    private volatile static ManifestChecker instance = null;

    private ManifestChecker() {
    }

    /**
     * 获取单例对象
     */
    public static ManifestChecker getInstance() {
        if (instance == null) {
            synchronized (ManifestChecker.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 检测meta-data中配置的整数值是否正确。
     * 读取失败时只记录日志，读取成功但值不匹配时抛异常。
     */
    private void checkMetaData(Context context) {
        boolean exp = false;
        int opkey = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An absent key yields the default 0, while a null metaData throws and is treated as a
            // read failure.
            opkey = ai.metaData.getInt(StringDecoder3.INSTANCE(new byte[]{}, 205), 0);
            LogUtil.log(StringDecoder3.INSTANCE(new byte[]{}, 3), StringDecoder.timer(new byte[]{}, 51) + opkey);
        } catch (Exception e) {
            exp = true;
            LogUtil.log(StringDecoder3.INSTANCE(new byte[]{}, 56), StringDecoder.timer(new byte[]{}, 211));
        }
        // Only a successful read is compared: 0 or any value other than 5987 throws, while a
        // failed read only logs.
        if (!exp && opkey != 5987) {
            LogUtil.log(StringDecoder3.INSTANCE(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 130));
            throw new IllegalStateException(StringDecoder.timer(new byte[]{}, 186));
        }
    }

    /**
     * 验证App权限是否已经在项目中注册
     */
    public void verifyPermissions(Context context) {
        CheckManifestUtils.checkPermissions(context);
    }

    /**
     * 相关检测
     */
    public void checkAll(Context context) {
        verifyPermissions(context);
        isActivityDeclared(context);
        checkMetaData(context);
    }

    /**
     * 验证SDK需要的Activity是否已经在项目中注册并存在
     *
     * @return 若已注册并存在则返回true，否则抛异常
     */
    public boolean isActivityDeclared(Context context) {
        return CheckManifestUtils.checkActivityDeclared(context, StringDecoder3.INSTANCE(new byte[]{}, 102));
    }

}
