/*
 * Generates a random numeric token, saves it with its timestamp, then queries a content provider
 * about it on a background thread. The query goes through ContentResolver.call with the token in a
 * Bundle. A string in the reply is parsed as JSON, and its two optional long values go to
 * TokenStore.saveTimes. Results and failures are only logged and never thrown to the caller.
 */
package com.vivo.ad.token;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class TokenFetcher {
    private static ExecutorService executor;

    public static void queryToken(Context context, String token, TokenStore store) {
        // This is set only once a non-empty reply string arrives. It stays false on a null reply,
        // an empty string or any exception, and that leads to the failure log at the end.
        boolean success = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse(StringDecoder.timer(new byte[]{}, 204));
            Bundle params = new Bundle();
            params.putString(StringDecoder3.INSTANCE(new byte[]{}, 129), token);
            Bundle result = resolver.call(uri, StringDecoder.timer(new byte[]{}, 252), null, params);

            if (result != null) {
                String json = result.getString(StringDecoder.timer(new byte[]{}, 190));
                LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 231), StringDecoder3.INSTANCE(new byte[]{}, 57) + json);
                if (!TextUtils.isEmpty(json)) {
                    // once a non-empty reply has arrived, the query no longer counts as failed
                    success = true;
                    try {
                        final JSONObject jo = new JSONObject(json);
                        int code = jo.optInt(StringDecoder.timer(new byte[]{}, 128));
                        String j = jo.optString(StringDecoder3.INSTANCE(new byte[]{}, 200));
                        // Missing fields default to -1, which saveTimes ignores, so the stored
                        // lifetimes change only when the reply carries positive values.
                        long times = jo.optLong(StringDecoder.timer(new byte[]{}, 200), -1);
                        long times2 = jo.optLong(StringDecoder.timer(new byte[]{}, 98), -1);
                        store.saveTimes(times, times2);
                        LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 194), StringDecoder3.INSTANCE(new byte[]{}, 90) + code + StringDecoder3.INSTANCE(new byte[]{}, 245) + j + StringDecoder3.INSTANCE(new byte[]{}, 93) + times + StringDecoder.timer(new byte[]{}, 200) + times2);
                    } catch (JSONException e) {
                        // A malformed reply is logged but still counts as a success, because
                        // success was set before parsing.
                        LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 152), StringDecoder.timer(new byte[]{}, 88), e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.log(StringDecoder.timer(new byte[]{}, 240), StringDecoder3.INSTANCE(new byte[]{}, 59), e);
        }

        if (!success) {
            LogUtils.log(StringDecoder.timer(new byte[]{}, 61), StringDecoder.timer(new byte[]{}, 122));
        }
    }


    /**
     * Creates a random token, stores it with the given time and queries it in the background.
     */
    public static String fetchToken(final Context context, final TokenStore store, final long timestamp) {
        final String token = Integer.toString(Math.abs(new SecureRandom().nextInt()));

        // store the token before the background query starts.
        store.saveToken(token, timestamp);
        // make sure we only need one extra thread to query token.
        if (executor == null) {
            // With zero core threads and an unbounded queue, queries run one at a time on a single
            // worker. Extra tasks wait in the queue instead of being rejected, and the idle thread
            // ends after three seconds.
            executor = new ThreadPoolExecutor(0, 1,
                    3, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        // The query runs asynchronously, so the token is returned before the provider answers and
        // before any new lifetimes are saved.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                TokenFetcher.queryToken(context, token, store);
            }
        });
        return token;
    }
}
