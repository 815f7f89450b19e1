/*
 * Reads facts about the host app from an Android Context: the size in bytes of its installed APK
 * file, whether it owns the activity resolved for a decoded intent, and whether it carries the
 * system flag. The methods are independent. For a null context they return 0 or false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class ApkUtil {
	/**
	 * Returns 0 both for a null context and when the package lookup or file access throws, so
	 * callers cannot tell an error from a zero size. Failures are logged with the exception
	 * message.
	 */
	public static long getApkSize(Context context) {
		long size;
		if(context != null) {
			try {
				ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
				size = (new File(applicationInfo.sourceDir)).length();
				return size;
			} catch (Exception exception) {
				String message = StringDecoder.decode(new byte[]{}, 145);
				Logger.log(message + exception.getMessage(), new Object[0]);
			}
		}

		size = 0L;
		return size;
	}

	public static boolean isMainLauncher(Context context) {
		boolean result = false;
		if(context != null) {
			String packageName = context.getApplicationInfo().packageName;
			if(!TextUtils.isEmpty(packageName)) {
				// Builds an intent from a decoded action and category and resolves its default
				// activity. The result is true only when that activity belongs to this app's
				// package; a null ResolveInfo or activityInfo leaves it false.
				Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 147));
				String category = TextDecoder.decode(new byte[]{}, 30);
				intent.addCategory(category);
				ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
				if(resolveInfo != null) {
					ActivityInfo activityInfo = resolveInfo.activityInfo;
					if(activityInfo != null) {
						result = packageName.equals(resolveInfo.activityInfo.packageName);
					}
				}
			}
		}

		return result;
	}

	public static boolean isSystemApp(Context context) {
		boolean result = false;
		// Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM. For example, flags 0x81 gives true and
		// 0x80 gives false.
		if(context != null && (context.getApplicationInfo().flags & 1) != 0) {
			result = true;
		}

		return result;
	}
}
