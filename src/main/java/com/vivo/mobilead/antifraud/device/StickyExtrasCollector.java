/*
 * Reads five integer extras from the most recent sticky broadcast whose action is a decoded
 * string, and returns them under five decoded keys. It needs the context held in AppContextHolder.
 * With no context, no sticky intent, or an exception during the reads, it returns an empty map,
 * because the puts only happen after all five reads succeed.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

public final class StickyExtrasCollector {

    // reads int extras from the last sticky broadcast matching the decoded action
    public static Map<String, Integer> collectExtras() {
        Map<String, Integer> map = new HashMap();
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        try {
            // Passing a null receiver registers nothing and only returns the last sticky intent
            // matching the filter, or null if none has been sent.
            Intent intent = context.registerReceiver(null, new IntentFilter(TextDecoder.decode(new byte[]{}, 189)));
            if (intent == null) {
                return map;
            }
            int firstExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 206), 0);
            int secondExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 161), 0);
            // This extra falls back to 100 when absent, unlike the other four, which fall back to
            // 0.
            int thirdExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 97), 100);
            int fourthExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 75), 0);
            int fifthExtra = intent.getIntExtra(TextDecoder.decode(new byte[]{}, 167), 0);
            map.put(TextDecoder.decode(new byte[]{}, 235), firstExtra);
            map.put(StringDecoder.decode(new byte[]{}, 232), secondExtra);
            map.put(StringDecoder.decode(new byte[]{}, 106), thirdExtra);
            map.put(StringDecoder.decode(new byte[]{}, 252), fourthExtra);
            map.put(StringDecoder.decode(new byte[]{}, 182), fifthExtra);
            return map;
        } catch (Exception e) {
            return map;
        }
    }
}
