package com.vivo.unionsdk.pay2;

import java.util.List;

/** The service named missed orders: tell it they are handled. */
public class MissOrderListTask implements Runnable {
    public final UnionSdkManager2 host;
    public final List orders;

    public MissOrderListTask(UnionSdkManager2 host, List orders) {
        this.host = host;
        this.orders = orders;
    }

    @Override
    public void run() {
        UnionSdkManager2.getMissOrderManager(host).sendCompleteOrders(orders);
    }
}
