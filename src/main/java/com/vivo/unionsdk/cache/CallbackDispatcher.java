/*
 * Runnable that tells each LoadCallback waiting on the cache that loading has finished.
 */
package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/** Tells every waiting LoadCallback that the config is there, once. */
public class CallbackDispatcher implements Runnable {
    private final ParamCache cache;

    public CallbackDispatcher(ParamCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        List callbacks = ParamCache.callbacksOf(cache);
        // The callbacks run from a copy after the cache's list is cleared, so each one is told
        // once and onComplete can add to the list without disturbing this loop.
        List pending = new ArrayList(callbacks);
        callbacks.clear();
        for (Object callback : pending) {
            ((ParamCache.LoadCallback) callback).onComplete();
        }
    }
}
