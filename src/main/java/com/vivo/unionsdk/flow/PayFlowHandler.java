package com.vivo.unionsdk.flow;

/** The pay step: remembers the app type the order was sent as. */
public class PayFlowHandler implements FlowHandler {
    private int appType = -1;

    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
}
