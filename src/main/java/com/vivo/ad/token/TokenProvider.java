/*
 * Decides on each call whether to return the stored token or a new one by comparing the token's
 * age in seconds against two stored limits. It starts a background replacement when the age passes
 * either limit.
 */
package com.vivo.ad.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class TokenProvider {
    /**
     * Synchronized on the class, so concurrent callers can't each see an expired token and each
     * create one.
     */
    synchronized public static String getToken(Context context, SharedPreferences preferences) {
        final TokenStore store = TokenStore.of(context, preferences);
        long current = System.currentTimeMillis();
        final String reuse = store.getToken();
        long recent = store.getTimestamp();
        // The absolute difference means a clock set backwards also ages the token. With no stored
        // timestamp, the default 0 makes the age huge and forces a new token.
        long duration = Math.abs(current - recent) / 1000;

        // use last time token if time not exceed.
        boolean token_expiration = TextUtils.isEmpty(reuse) || duration > store.getMaxAge();
        if (token_expiration) {
            String token = TokenFetcher.fetchToken(context, store, current);
            if (LogUtils.enabled) {
                LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 149), StringDecoder.timer(new byte[]{}, 59) + token + StringDecoder3.INSTANCE(new byte[]{}, 237) + recent + StringDecoder.timer(new byte[]{}, 0) + store.getMaxAge());
            }
            return token;
        } else {
            // past the refresh threshold, fetch a new token for later calls and keep the stored one for this call.
            boolean token_refresh = duration > store.getRefreshThreshold();
            // Example with the defaults: a token stored 18000 s ago is under the 28800 s max age
            // but over the 14400 s threshold. It is returned now, and a replacement is saved for
            // the next call.
            if (token_refresh) {
                TokenFetcher.fetchToken(context, store, current);
                if (LogUtils.enabled) {
                    LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 199), StringDecoder.timer(new byte[]{}, 220) + reuse + StringDecoder.timer(new byte[]{}, 159) + recent + StringDecoder3.INSTANCE(new byte[]{}, 36) + store.getRefreshThreshold());
                }
            } else if (LogUtils.enabled) {
                LogUtils.log(StringDecoder3.INSTANCE(new byte[]{}, 226), StringDecoder.timer(new byte[]{}, 86) + reuse + StringDecoder.timer(new byte[]{}, 28) + recent + StringDecoder3.INSTANCE(new byte[]{}, 56) + store.getRefreshThreshold());
            }
            return reuse;
        }
    }
}
