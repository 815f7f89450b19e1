/*
 * Handles the network outcome of ParamCache.fetchRemote: a result map is merged into the cache's
 * storage, and either outcome posts a dispatch and clears the loading flag.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;

public class LoadListener implements ResponseListener {

	public final ParamCache cache;

	public LoadListener(ParamCache cache) {
		this.cache = cache;
	}

	@Override
	public void onDataLoadSucceeded(ParsedData data) {
		Map map = (Map)data.getResult();
		if(map != null) {
			Storage storage = ParamCache.storageOf(this.cache);
			// A null result map skips the merge and leaves storage as it was.
			storage.putAll(map);
		}

		ParamCache.triggerLoadFor(this.cache);
		Context context = ParamCache.contextOf(this.cache);
		ChannelPrefs prefs = ChannelPrefs.getInstance(context);
		long now = System.currentTimeMillis();
		// Stamping the time makes load treat the stored data as fresh until the configured
		// interval passes.
		prefs.setLastUpdateTime(now);
		ParamCache.setLoading(this.cache, false);
	}

	@Override
	public void onDataLoadFailed(LoadError error) {
		StringBuilder builder = (new StringBuilder()).append(StringDecoder.timer(new byte[0], 35));
		String errorText = error.toString();
		String message = builder.append(errorText).toString();
		Logger.d(StringDecoder.timer(new byte[0], 195), message);
		// Failure still dispatches and clears the flag but leaves the update time alone, so the
		// next load can request again.
		ParamCache.triggerLoadFor(this.cache);
		ParamCache.setLoading(this.cache, false);
	}
}
