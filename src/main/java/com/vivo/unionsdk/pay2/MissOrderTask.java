package com.vivo.unionsdk.pay2;

/** Asks the service for the missed orders. */
public class MissOrderTask implements Runnable {
    public final UnionSdkManager2 host;

    public MissOrderTask(UnionSdkManager2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        UnionSdkManager2.getMissOrderManager(host).queryOrders();
    }
}
