package com.vivo.unionsdk.flow;

/** Holds the flow step that runs now; the pay flow is the one this SDK runs. */
public class FlowManager {
    private final FlowHandler current = new PayFlowHandler();

    public FlowHandler getCurrentHandler() {
        return current;
    }
}
