/*
 * Checks the host app's own manifest against what the SDK needs. checkActivityDeclared resolves an
 * explicit intent to test whether an activity class is registered. checkPermissions walks
 * RequiredPermissions.PERMISSIONS and uses hasRequestedPermission to read the declared
 * permissions. A missing declaration throws IllegalStateException, while a declared but ungranted
 * permission is only logged.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 验证Manifest中的权限、Activity等声明工具类
 */

public class CheckManifestUtils {

    private static String TAG = "CheckManifestUtils";

    /**
     * 验证Activity类名是否已经在项目中注册并存在
     *
     * @param activityName 待验证的Activity类的全类名
     * @return 若已注册并存在则返回true，否则抛异常
     */
    public static boolean checkActivityDeclared(Context context, String activityName) {
        // The intent targets the caller's own package, so only activities registered in this app's
        // manifest can resolve.
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();

        intent.setClassName(context.getPackageName(), activityName);

        // Null means no component matched; the method throws instead of returning false, so
        // callers only ever receive true.
        if (pm.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + StringDecoder.timer(new byte[]{}, 191));
            throw new IllegalStateException(StringDecoder3.INSTANCE(new byte[]{}, 135)
                    + activityName
                    + StringDecoder3.INSTANCE(new byte[]{}, 181));
        }

        return true;
    }

    /**
     * 验证App权限是否已经在项目中注册
     */
    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        for (String permission : RequiredPermissions.PERMISSIONS) {
            // The first undeclared permission throws, so entries after it in the array are not
            // checked.
            if (!hasRequestedPermission(permission, context)) {
                LogUtil.log(TAG, StringDecoder3.INSTANCE(new byte[]{}, 70));
                throw new IllegalStateException(StringDecoder.timer(new byte[]{}, 73) + permission
                        + StringDecoder3.INSTANCE(new byte[]{}, 54));
            }

            // Runtime grants exist only from API 23; a denied permission is logged and the loop
            // moves on.
            if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, pkg)) {
                /**
                 * 权限未授予时仅记录日志，不做申请。
                 */
                LogUtil.log(TAG, StringDecoder.timer(new byte[]{}, 124) + permission);
            }
        }
    }

    /**
     * 判断某权限是否在Manifest中注册。 <br>
     * <uses-permission android:name="xxxxxx"/> <br>
     *
     * @param permission 需要判断的权限
     * @return 如果已注册则返回true，否则返回false
     */
    public static boolean hasRequestedPermission(String permission, Context context) {
        boolean hasPermission = false;

        String pkgName = context.getPackageName();
        try {
            // Any failure here, such as the package not being found, is caught below and leaves
            // the result false.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    pkgName, PackageManager.GET_PERMISSIONS);
            String rps[] = pi.requestedPermissions;
            // requestedPermissions is null when no uses-permission entries exist; matching uses
            // exact, case-sensitive equals.
            if (rps != null) {
                for (String rp : rps) {
                    if (rp.equals(permission)) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasPermission;

    }

}
