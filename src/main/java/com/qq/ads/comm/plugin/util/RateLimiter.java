/*
 * Token-bucket limiter that allows about limit calls per minute. The bucket starts full and
 * refills from elapsed real time. Its level is capped at limit, and each allowed call spends one
 * token.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import app.ad.splash.util.decoder.AltStringDecoder;

public final class RateLimiter {
    private final int limit;
    private double tokens;
    /**
     * -1 means no call has happened yet.
     */
    private long lastTickTime = -1;

    public RateLimiter(int limit) {
        this.limit = limit;
        this.tokens = limit;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isThrottled() {
        long lastTime = lastTickTime;
        long currentTime = SystemClock.elapsedRealtime();
        // The first call only records the time, is never throttled and spends no token.
        if (lastTime == -1) {
            lastTickTime = currentTime;
            return false;
        }
        lastTickTime = currentTime;
        // refill in proportion to the elapsed time, "limit" tokens per minute
        double tokensToAdd = (currentTime - lastTime) * (limit / 60000.0);
        Logger.log(AltStringDecoder.decode(new byte[]{}, 133) + tokens
                + AltStringDecoder.decode(new byte[]{}, 87) + tokensToAdd);
        tokens = tokens + tokensToAdd;
        if (tokens > limit) {
            tokens = limit;
        }

        // A throttled call keeps its fractional tokens, so they go on building toward the next
        // call.
        if (tokens < 1) {
            return true;
        }

        tokens = tokens - 1;
        return false;
    }
}
