/*
 * Keeps a process-wide store of server-supplied parameters and decides on each load whether to
 * serve it or refresh it. load registers the caller's callback, then treats the store as usable
 * when the parameter is already listed or the last update lies within the stored interval;
 * otherwise fetchRemote sends a request whose LoadListener writes the result back. Both paths end
 * by posting a CallbackDispatcher to the main looper.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.pay2.CookieSynchronizer;
import com.vivo.unionsdk.utils.DeviceIdProvider;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ParamCache {

	/**
	 * Milliseconds per unit of the stored update interval; with the default of 60 units the window
	 * is 60 × 60000 = 3,600,000 ms, one hour.
	 */
	private static long timeoutMillis = 60000;
	private static long timeoutSeconds = 60;
	private Context context;
	private Storage storage;
	private List callbacks;
	private boolean loading;
	private Handler handler;

	public static ParamCache getInstance() {
		return Holder.getInstance();
	}

	/**
	 * Must run before getParam or load, which dereference the fields created here.
	 */
	public void init(Context context) {
		// Holding the application context keeps the singleton from retaining a shorter-lived one
		// such as an Activity.
		this.context = context.getApplicationContext();
		storage = new Storage(this.context);
		callbacks = new Vector();
		handler = new Handler(Looper.getMainLooper());
	}

	public String getParam(String key, String defaultValue) {
		return storage.getString(key, defaultValue);
	}

	public void load(String param, LoadCallback listener) {
		Logger.d(StringDecoder.timer(new byte[0], 204), StringDecoder.timer(new byte[0], 11) + param);

		if (listener != null) {
			List list2 = callbacks;
			list2.add(listener);
		}

		Storage storage2 = storage;
		// The stored text is matched by substring, so a param occurring anywhere in it counts as
		// cached.
		String cacheParams = storage2.getString(StringDecoder3.INSTANCE(new byte[0], 112), "");
		// Set when the cached data can be used without a new request
		boolean useCache = false;
		if (!TextUtils.isEmpty(param) && cacheParams.contains(param)) {
			Logger.d(StringDecoder.timer(new byte[0], 72), StringDecoder3.INSTANCE(new byte[0], 22));
			useCache = true;
		}
		Context context3 = context;
		ChannelPrefs channelPrefs2 = ChannelPrefs.getInstance(context3);
		long lastUpdateTime = channelPrefs2.getLastUpdateTime();

		try {
			Storage storage3 = storage;
			String tmp = StringDecoder3.INSTANCE(new byte[0], 14);
			// Reads the interval as text, defaulting to timeoutSeconds; a non-numeric value
			// throws, is caught below, and leaves useCache as set by the param check.
			long updateInterval = (long) Integer.parseInt(storage3.getString(tmp, String.valueOf(timeoutSeconds)));
			long expireTimeMillis = updateInterval * timeoutMillis;
			Logger.d(StringDecoder3.INSTANCE(new byte[0], 9), StringDecoder.timer(new byte[0], 70) + expireTimeMillis);
			Logger.d(StringDecoder.timer(new byte[0], 147), StringDecoder3.INSTANCE(new byte[0], 80) + lastUpdateTime);
			Logger.d(StringDecoder.timer(new byte[0], 81), StringDecoder.timer(new byte[0], 119) + System.currentTimeMillis());
			// Example: interval 60 gives 3,600,000 ms; with lastUpdateTime 0 the sum is far below
			// the current time, so a never-updated store fetches unless the param matched.
			boolean notExpired = expireTimeMillis + lastUpdateTime > System.currentTimeMillis();
			if (notExpired) {
				useCache = true;
			}
		} catch (Exception e) {
			Logger.e(StringDecoder3.INSTANCE(new byte[0], 102), StringDecoder.timer(new byte[0], 102) + e);
		}

		if (useCache) {
			triggerLoad();
		} else {
			// A nonzero lastUpdateTime means earlier data exists, so dispatch runs before the
			// request as well as again when LoadListener handles the result; with 0 only the later
			// dispatch happens.
			int i = (lastUpdateTime > 0 ? 1 : (lastUpdateTime == 0 ? 0 : -1));
			if (i != 0) {
				triggerLoad();
			}
			fetchRemote(param);
		}
	}

	private void fetchRemote(String parameter) {
		// Cleared by LoadListener on both success and failure.
		loading = true;
		Map params = new HashMap();
		params.put(StringDecoder.timer(new byte[0], 43), StringDecoder.timer(new byte[0], 155));
		params.put(StringDecoder3.INSTANCE(new byte[0], 32), parameter);
		params.put(StringDecoder.timer(new byte[0], 97), StringDecoder3.INSTANCE(new byte[0], 175));
		// Only on API level 29 and above are three extra stored values added, each empty when
		// absent.
		if (Build.VERSION.SDK_INT >= 29) {
			Storage storage2 = new Storage(context);
			String firstExtra = storage2.getString(StringDecoder.timer(new byte[0], 34), "");
			params.put(StringDecoder.timer(new byte[0], 88), firstExtra);
			String secondExtra = storage2.getString(StringDecoder3.INSTANCE(new byte[0], 103), "");
			params.put(StringDecoder3.INSTANCE(new byte[0], 183), secondExtra);
			String thirdExtra = storage2.getString(StringDecoder.timer(new byte[0], 161), "");
			params.put(StringDecoder.timer(new byte[0], 93), thirdExtra);
		}
		Context context2 = context;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context2);
		boolean idEnabled = preferences.getBoolean(StringDecoder.timer(new byte[0], 160), false);
		// The device id is sent only when this default-preferences flag is true.
		if (idEnabled) {
			String id = SdkStrings.encode(DeviceIdProvider.getId(context));
			params.put(StringDecoder.timer(new byte[0], 225), id);
		}
		Context context3 = context;
		CookieSynchronizer synchronizer3 = CookieSynchronizer.getInstance(context3);
		String appId = synchronizer3.getAppId();
		params.put(StringDecoder.timer(new byte[0], 162), appId);
		String url = SdkStrings.PARAM_CACHE_URL;
		// LoadListener merges the parsed map into storage; ResponseParser turns the JSON reply
		// into that map.
		LoadListener loadListener = new LoadListener(this);
		Context context4 = context;
		ResponseParser responseParser = new ResponseParser(context4);
		NetworkClient.request(url, params, loadListener, responseParser);
	}

	/**
	 * Posting defers the dispatcher to the main thread's queue, even when called from the main
	 * thread.
	 */
	private void triggerLoad() {
		CallbackDispatcher postRunnable = new CallbackDispatcher(this);
		Handler handler2 = handler;
		handler2.post(postRunnable);
	}

	// Accessors for the helper classes of this package
	public static List callbacksOf(ParamCache cache) {
		return cache.callbacks;
	}

	public static Storage storageOf(ParamCache cache) {
		return cache.storage;
	}

	public static Context contextOf(ParamCache cache) {
		return cache.context;
	}

	public static void triggerLoadFor(ParamCache cache) {
		cache.triggerLoad();
	}

	public static boolean setLoading(ParamCache cache, boolean value) {
		cache.loading = value;
		return value;
	}


	public interface LoadCallback {

		void onComplete();
	}

	public static class Holder {

		/**
		 * Created on first use of Holder; class initialization makes construction happen once
		 * across threads.
		 */
		private static final ParamCache INSTANCE = new ParamCache();

		public static ParamCache getInstance() {
			return INSTANCE;
		}
	}

	private ParamCache() {
	}
}
