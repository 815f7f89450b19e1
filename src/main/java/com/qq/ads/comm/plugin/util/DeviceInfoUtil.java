/*
 * Gathers device and app state for callers: battery charge and plug status from the sticky battery
 * broadcast, screen size, lock and screen-off state, IP address, an operator class, free external
 * storage, total memory, and whether this app is running. Every member is static, and limitedCache
 * is the only field, holding isLimitedDevice's answer after its first call. isAppRunning chains
 * several checks in a fixed order: the top task, then a per-process status file read through
 * readFileContent, then the running process list. getScreenSize, getIpAddress and isLimitedDevice
 * take their Context from GDTADManager's application context, so that manager must be set up
 * before they are called.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.charset.CharsetConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DeviceInfoUtil {

	/**
	 * Null until isLimitedDevice first runs, then holds its answer for the life of the class;
	 * there is no synchronization, so concurrent first calls may each compute it.
	 */
	private static Boolean limitedCache;

	/**
	 * Reads the whole file into one string; the reader is closed in finally even when reading
	 * throws, and an empty file yields "".
	 */
	private static String readFileContent(String path) throws IOException {
		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
					CharsetConstants.CHARSET));

			String line = reader.readLine();
			String prefix = "";
			while (line != null) {
				sb.append(prefix).append(line);
				// The separator is assigned only after the first line is appended, so it goes
				// between lines and never before the first: lines "a" and "b" give "a", separator,
				// "b".
				prefix = StringDecoder3.INSTANCE(new byte[] {}, 38);
				line = reader.readLine();
			}
			return sb.toString();
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

	}

	/**
	 * Formats a path with the pid, reads and logs it, and returns false when the content contains
	 * either marker string, true otherwise; empty content throws IOException so isAppRunning falls
	 * through to its last check.
	 */
	private static boolean checkProcStatus(int pid) throws IOException {
		boolean res = true;
		String content = readFileContent(String.format(StringDecoder3.INSTANCE(new byte[] {}, 125), pid));
		Logger.logTagged(StringDecoder.timer(new byte[] {}, 80), StringDecoder3.INSTANCE(new byte[] {}, 245), content);

		if (android.text.TextUtils.isEmpty(content)) {
			throw new IOException(StringDecoder3.INSTANCE(new byte[] {}, 126));
		}

		if (content.contains(StringDecoder.timer(new byte[] {}, 203))
				|| content.contains(StringDecoder.timer(new byte[] {}, 20))) {
			res = false;
		}

		return res;

	} // 判断APP是否在前端

	/**
	 * True only when a running process has IMPORTANCE_FOREGROUND and a processName exactly equal
	 * to the package name, so processes named with a suffix after the package never match; a null
	 * or empty list gives false.
	 */
	private static boolean isAppForeground(Context context) {
		if (context == null) {
			return false;
		}

		ActivityManager activityManager = (ActivityManager) (context.getSystemService(StringDecoder.timer(
				new byte[] {}, 33)));
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses != null && !appProcesses.isEmpty()) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& packageName.equals(appProcess.processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isChargingIntent(final Intent batteryChangedIntent) {
		if (batteryChangedIntent != null) {
			// A missing extra reads as -1 and yields false; a full battery counts as charging,
			// just as an actively charging one does.
			int status = batteryChangedIntent.getIntExtra(StringDecoder.timer(new byte[] {}, 229), -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }
		return false;
	}

	public static Pair<Integer, Integer> getScreenSize() {
		WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(
				StringDecoder3.INSTANCE(new byte[] {}, 227));
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// From API 17 getRealMetrics reports the full display size without subtracting system
		// decorations; older releases fall back to getMetrics.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			display.getRealMetrics(dm);
		} else {
			display.getMetrics(dm);
		}
		// Height comes first in the pair and width second.
		return new Pair<Integer, Integer>(dm.heightPixels, dm.widthPixels);
	}

	public static boolean isMainThreadIdle() {
        // Snapshots the main thread's stack and compares the class name of the last element, the
        // outermost frame, against one fixed string; an empty or null stack gives false.
        StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
        return stackTraceElements != null && stackTraceElements.length > 0
                && stackTraceElements[stackTraceElements.length - 1] != null
                && StringDecoder.timer(new byte[] {}, 153).equals(
                stackTraceElements[stackTraceElements.length - 1].getClassName());
    }

	private static boolean checkProcStatusField(int pid) throws IOException {
		boolean res = true;
		String content = readFileContent(String.format(StringDecoder3.INSTANCE(new byte[] {}, 125), pid));
		Logger.logTagged(StringDecoder.timer(new byte[] {}, 239), StringDecoder3.INSTANCE(new byte[] {}, 86), content);

		if (android.text.TextUtils.isEmpty(content)) {
			throw new IOException(StringDecoder3.INSTANCE(new byte[] {}, 168));
		}
		// The content must split into at least 41 fields, and only the field at index 40 is read;
		// zero gives true and any other number false.
		String[] statusStr = content.split(StringDecoder3.INSTANCE(new byte[] {}, 122));
		if (statusStr == null || statusStr.length <= 40) {
			throw new IOException(StringDecoder3.INSTANCE(new byte[] {}, 19));
		}

		// A non-numeric field throws NumberFormatException, which is not an IOException and is not
		// caught by isAppRunning.
		if (Integer.parseInt(statusStr[40]) != 0) {
			res = false;
		}

		return res;

	}

	/**
	 * Throws IllegalStateException for a null context or an empty task list so that isAppRunning
	 * moves on to its next check; a SecurityException from getRunningTasks reaches isAppRunning
	 * the same way.
	 */
	private static boolean isTopActivityOwnApp(Context context) throws IllegalStateException {
		if (context == null) {
			throw new IllegalStateException(StringDecoder3.INSTANCE(new byte[] {}, 163));
		}
		ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.timer(new byte[] {}, 66));
		String packageName = context.getPackageName();

		// Asks for only the most recent task; its top activity decides the result.
		List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);

		if (taskInfos == null || taskInfos.isEmpty()) {
			throw new IllegalStateException(StringDecoder3.INSTANCE(new byte[] {}, 199));
		}

		ComponentName topComponent = taskInfos.get(0).topActivity;

		if (topComponent != null && packageName.equals(topComponent.getPackageName())) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isPluggedIntent(Intent intent) {
		if (intent != null) {
			// A missing extra reads as -1; only AC and USB count as plugged, so any other plug
			// type gives false.
			int chargePlug = intent.getIntExtra(StringDecoder3.INSTANCE(new byte[] {}, 176), -1);
			return chargePlug == BatteryManager.BATTERY_PLUGGED_AC
					|| chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		}
		return false;
	}

	public static Intent getBatteryIntent(Context appContext) {
		if (null == appContext) {
			return null;
		}
		Intent intent = null;
		try {
			// Registering a null receiver returns the current sticky broadcast matching the filter
			// without subscribing, so nothing has to be unregistered; any exception leaves the
			// result null.
			intent = appContext.registerReceiver(null,
					new IntentFilter(StringDecoder3.INSTANCE(new byte[] {}, 17)));
		} catch (Exception e) {
		}
		return intent;
	}

	@SuppressLint("MissingPermission")
	public static String getIpAddress() {
		// This default is returned when no service is available or neither network is connected.
		String ret = StringDecoder.timer(new byte[] {}, 0);

		try {
			Context appContext = GDTADManager.getInstance().getAppContext();
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(StringDecoder3.INSTANCE(new byte[] {}, 175));
			if (connectivityManager == null) {
				return ret;
			}
			NetworkInfo cellularInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Mobile is checked first, so when both mobile and Wi-Fi are connected the address
			// comes from interface enumeration rather than from WifiManager.
			if (cellularInfo != null && cellularInfo.isConnected()) {
				ret = getLocalIpAddress();
				Logger.log(StringDecoder.timer(new byte[] {}, 177) + ret);
			} else if (wifiInfo != null && wifiInfo.isConnected()) {
				WifiManager manager = (WifiManager) appContext.getSystemService(StringDecoder3.INSTANCE(new byte[] {}, 222));
				if (manager == null) {
					return ret;
				}
				WifiInfo wifi = manager.getConnectionInfo();
				if (wifi == null) {
					return ret;
				}
				ret = intToIp(wifi.getIpAddress());
				Logger.log(StringDecoder3.INSTANCE(new byte[] {}, 119) + ret);
			}
		} catch (Exception ex) {
			// Any exception replaces the result with a second, different fallback string.
			ret = StringDecoder.timer(new byte[] {}, 194);
			Logger.log(StringDecoder3.INSTANCE(new byte[] {}, 150) + ex.getMessage());
		}

		return ret;
	}

	private static String intToIp(int i) {

		// Emits the lowest byte first: 0x0100A8C0 gives 192, 168, 0, 1 joined by three separator
		// strings; every byte is masked with 0xFF because >> keeps the sign bit for negative ints.
		return (i & 0xFF) + StringDecoder3.INSTANCE(new byte[] {}, 136) + ((i >> 8) & 0xFF)
				+ StringDecoder3.INSTANCE(new byte[] {}, 1) + ((i >> 16) & 0xFF)
				+ StringDecoder3.INSTANCE(new byte[] {}, 109) + (i >> 24 & 0xFF);
	}

	/**
	 * Compares the operator code against fixed strings grouped into classes 1, 2 and 3; empty,
	 * null or unmatched codes give 0.
	 */
	public static int getOperatorType(Context context) {
		String currentOperator = getNetworkOperator(context);
		if (!TextUtils.isEmpty(currentOperator)) {
			if (currentOperator.equals(StringDecoder3.INSTANCE(new byte[] {}, 75))
					|| currentOperator.equals(StringDecoder.timer(new byte[] {}, 125))
					|| currentOperator.equals(StringDecoder3.INSTANCE(new byte[] {}, 22))
					|| currentOperator.equals(StringDecoder3.INSTANCE(new byte[] {}, 161))) {
				return 1;
			}
			if (currentOperator.equals(StringDecoder.timer(new byte[] {}, 246))
					|| currentOperator.equals(StringDecoder.timer(new byte[] {}, 235))) {
				return 2;
			}
			if (currentOperator.equals(StringDecoder.timer(new byte[] {}, 219))
					|| currentOperator.equals(StringDecoder3.INSTANCE(new byte[] {}, 82))) {
				return 3;
			}
		}
		return 0;// 其他
	}

	private static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback, non-IPv6 address in the order the system lists
			// interfaces, so with several active interfaces the choice is not tied to the cellular
			// one.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null
					&& en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Logger.log(StringDecoder3.INSTANCE(new byte[] {}, 124) + ex.toString());
		}
		// Returned when no address qualifies or enumeration throws SocketException.
		return StringDecoder3.INSTANCE(new byte[] {}, 53);
	}

	public static long getAvailableExternalStorage() {
		long availableSpace = 0l;
		// Storage is read only when the external storage state equals this string; otherwise, or
		// if the directory is missing or StatFs throws, the result stays 0.
		if (StringDecoder.timer(new byte[] {}, 244).equals(
				Environment.getExternalStorageState())) {
			final File path = Environment.getExternalStorageDirectory();
			if (path != null && path.exists()) {
				try {
					final StatFs stat = new StatFs(path.getPath());
					long blockSize = 0l;

					blockSize = stat.getBlockSize();

					long availableBlocks = 0;

					availableBlocks = stat.getAvailableBlocks();
					// Multiplied as longs: 1,000,000 blocks of 4096 bytes give 4,096,000,000
					// bytes, which would overflow an int.
					availableSpace = availableBlocks * blockSize;
				} catch (Exception e) {

				}
			}
		}
		return availableSpace;
	}

	/**
	 * Return the device's memory amount in MB.
	 */
	public static int getMemoryMb(Context context) {
		// The context must be non-null, since getSystemService is called on it without a check; a
		// null service gives 0.
		int ramInMb = 0;
		ActivityManager activityManager =
				(ActivityManager) context.getSystemService(StringDecoder.timer(new byte[] {}, 40));
		if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
            long memoryBytes;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				memoryBytes = memoryInfo.totalMem;
			} else {
				// Before the JELLY_BEAN release, totalMem didn't exist.
				memoryBytes = memoryInfo.availMem;
			}
            // Integer division truncates: 3,221,225,472 bytes gives exactly 3072, and anything
            // short of a full megabyte is dropped.
            ramInMb = (int) ((memoryBytes / 1024) / 1024);
		}
        return ramInMb;
    }

	/**
     * Devices at or below the configured SDK version, or with less memory
     * than the configured amount, are treated as limited. The result is cached.
     */
	public static boolean isLimitedDevice() {
		if (limitedCache == null) {
			// Set to false before parsing, so malformed JSON leaves the cache false and the parse
			// is never retried.
			limitedCache = Boolean.valueOf(false);
			String jsonStr = GDTADManager.getInstance().getSM().getString(StringDecoder3.INSTANCE(new byte[] {}, 201),
					StringDecoder.timer(new byte[] {}, 210));
			try {
				JSONObject jsonInfo = new JSONObject(jsonStr);
				// optInt returns 0 for a missing key, so without the SDK key the first test never
				// passes, and without the memory key the second never does, since memory is never
				// negative.
				limitedCache = Build.VERSION.SDK_INT <= jsonInfo
					.optInt(StringDecoder3.INSTANCE(new byte[]{(byte) -21, (byte) -101, (byte) -14, (byte) -92, (byte) -63, (byte) -77,
							(byte) -64, (byte) -87, (byte) -58, (byte) -88}, 138))
					|| getMemoryMb(GDTADManager.getInstance().getAppContext()) < jsonInfo
					.optInt(StringDecoder.timer(new byte[] {}, 36));
			} catch (JSONException e) {
			}
		}
		return limitedCache.booleanValue();
	}

	public static String getNetworkOperator(Context context) {
		// Returns "" when the service is absent or throws; otherwise the MCC+MNC digit string from
		// TelephonyManager.
		String networkOperator = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(StringDecoder.timer(new byte[] {}, 187));
			if (telephonyManager != null) {
				networkOperator = telephonyManager.getNetworkOperator();
			}
		} catch (Exception e) {
			Logger.logThrowable(StringDecoder3.INSTANCE(new byte[] {}, 7), e);
		}
		return networkOperator;
	}

	public static boolean isAppRunning(Context appContext) {
		try {
			// Security and state failures of the task check are only logged, and control falls
			// through to the status file checks.
			return isTopActivityOwnApp(appContext);
		} catch (SecurityException e) {
			Logger.log(StringDecoder.timer(new byte[] {}, 201));
		} catch (IllegalStateException e) {
			Logger.logThrowable(e.getMessage(), e);
		}
		int proc = android.os.Process.myPid();
		File procStatusFile = new File(StringDecoder3.INSTANCE(new byte[] {}, 31));
		// Which status-file reader runs depends on whether this fixed path exists; an IOException
		// from either falls through to the process-list check.
		if (procStatusFile.exists()) {
			try {
				return checkProcStatus(proc);
			} catch (IOException e) {
				Logger.log(StringDecoder.timer(new byte[] {}, 125));
			}
		} else {
			try {
				return checkProcStatusField(proc);
			} catch (IOException e) {
				Logger.log(StringDecoder.timer(new byte[] {}, 133));
			}
		}
		return isAppForeground(appContext);
	}

	public static boolean isKeyguardLocked(Context context) {
		if (context != null) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder.timer(
					new byte[] {}, 39));
			if (keyguardManager != null) {
				// True when the keyguard is showing or input is restricted; a null context or
				// service gives false.
				return keyguardManager.inKeyguardRestrictedInputMode();
			}
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isScreenOff(Context context) {
		boolean isScreenOff = false;
		if (context != null) {
			// From API 20 every display is inspected and any one that is off makes the result
			// true; failure to list displays leaves it false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
				DisplayManager displayManager = (DisplayManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[] {}, 40));
				if (displayManager != null) {
					Display[] displays = null;
					try {
						displays = displayManager.getDisplays();
					} catch (Exception e) {

					}
					if (null != displays && displays.length > 0) {
						for (Display display : displays) {
							// 1 == Display.STATE_OFF
							if (null != display && display.getState() == 1) {
								isScreenOff = true;
								break;
							}
						}
					}
				}
			} else {
				PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[] {}, 135));
				if (powerManager != null) {
					// Before API 20 only PowerManager's screen-on flag is available, and it is
					// inverted here.
					isScreenOff = !powerManager.isScreenOn();
				}
			}
		}
		return isScreenOff;
	}
}
