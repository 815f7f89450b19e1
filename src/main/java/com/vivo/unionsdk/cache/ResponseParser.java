/*
 * Turns the server's JSON reply into the flat name-to-string map that LoadListener merges into
 * ParamCache storage.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.ParsedData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;

public class ResponseParser extends com.vivo.unionsdk.net.ResponseParser {

	/**
	 * The context argument is ignored.
	 */
	public ResponseParser(Context context) {
	}

	@Override
	public ParsedData parseData(JSONObject response) throws JSONException {
		JSONObject body = response.getJSONObject(StringDecoder.timer(new byte[0], 249));
		String key = StringDecoder.timer(new byte[0], 39);
		// The field holds JSON as text, so it is parsed a second time; a missing object or field
		// throws JSONException out of parseData.
		String content = body.getString(key);
		JSONObject values = new JSONObject(content);
		HashMap result = new HashMap();
		Iterator iterator = values.keys();

		while(iterator.hasNext()) {
			String name = (String)iterator.next();
			String value = values.getString(name);
			result.put(name, value);
		}

		ParsedData parsed = new ParsedData();
		parsed.setResult(result);
		return parsed;
	}
}
