/*
 * Looks up the version name of one installed package, named by a decoded constant. Each failure is
 * reported to ReportManager under event 100192 with its own sub-code. getSelfVersionName reads a
 * sample rate from the manager's settings, defaulting to 1000, and passes it to the private
 * worker. The worker uses that rate only to thin out reports for a package that is not installed.
 * Every failure path returns null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public class AppVersionUtil {
	public static String getSelfVersionName() {
		String packageName = StringDecoder.decode(new byte[]{}, 189);
		GDTADManager manager = GDTADManager.getInstance();
		// The rate is out of 10000, so the default of 1000 reports about one missing-package
		// lookup in ten.
		int reportSampleRate = manager.getSM().getInteger(TextDecoder.decode(new byte[]{}, 112), 1000);
		return getPackageVersionName(packageName, reportSampleRate);
	}

	private static String getPackageVersionName(String packageName, int reportSampleRate) {
		ReportParams params = new ReportParams();
		// Sub-codes show where the lookup stopped: 1 empty name, 2 no app context, 3 no
		// PackageManager, 4 null PackageInfo, 5 package not found.
		if(TextUtils.isEmpty(packageName)) {
			Logger.log(StringDecoder.decode(new byte[]{}, 55));
			ReportManager.report(100192, null, 1, params);
		} else {
			// The package name goes into params before any later report, so sub-codes 2 to 5 carry
			// it, while sub-code 1 sends empty params.
			params.put(TextDecoder.decode(new byte[]{}, 196), packageName);
			Context appContext = GDTADManager.getInstance().getAppContext();
			if(appContext == null) {
				StringBuilder message = new StringBuilder();
				message.append(StringDecoder.decode(new byte[]{}, 210));
				message.append(packageName);
				Logger.log(message.toString());
				ReportManager.report(100192, null, 2, params);
			} else {
				try {
					PackageManager packageManager = appContext.getPackageManager();
					PackageInfo packageInfo;
					if(packageManager == null) {
						StringBuilder message = new StringBuilder();
						message.append(TextDecoder.decode(new byte[]{}, 72));
						message.append(packageName);
						Logger.log(message.toString());
						ReportManager.report(100192, null, 3, params);
						return null;
					}

					packageInfo = packageManager.getPackageInfo(packageName, 0);
					if(packageInfo == null) {
						StringBuilder message = new StringBuilder();
						message.append(TextDecoder.decode(new byte[]{}, 175));
						message.append(packageName);
						Logger.log(message.toString());
						ReportManager.report(100192, null, 4, params);
						return null;
					}

					String versionName = packageInfo.versionName;
					return versionName;
				} catch (PackageManager.NameNotFoundException exception) {
					Logger.log(StringDecoder.decode(new byte[]{}, 75), exception.toString());
					// Only a sample (reportSampleRate out of 10000) of missing packages is reported
					if((new Random()).nextInt(10000) < reportSampleRate) {
						ReportManager.report(100192, null, 5, params);
					}
				}
			}
		}

		return null;
	}
}
