package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** Fill in real name: keeps the caller's callback, then asks for the real-name state; RealNameCallback goes on. */
public class FillRealNameTask implements Runnable {
    public final UnionSdkManager2 controller;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public FillRealNameTask(UnionSdkManager2 controller, FillRealNameCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager2.setRealNameFillCallback(controller, callback);
        new RealNameQueryTask(controller, new RealNameCallback(this), activity).run();
    }
}
