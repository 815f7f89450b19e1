/*
 * Adds the callback to a set kept per page class in the host's callback map, creating the map and
 * the set on first use; a null page or callback adds nothing.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers an account callback under its page's class name; login and logout results reach it. */
public class AccountLoginTask implements Runnable {
    public final UnionSdkManager2 host;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(UnionSdkManager2 host, Activity activity, VivoAccountCallback callback) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = UnionSdkManager2.getAccountCallbacks(host);
        if (callbacks == null) {
            callbacks = UnionSdkManager2.setAccountCallbacks(host, new HashMap());
        }
        // Every page of one class shares a set, and adding a callback already in it keeps one
        // copy; getCanonicalName is null for anonymous classes, which then share the null key.
        String key = activity.getClass().getCanonicalName();
        HashSet listeners = (HashSet) callbacks.get(key);
        if (listeners == null) {
            listeners = new HashSet();
            callbacks.put(key, listeners);
        }
        listeners.add(callback);
    }
}
