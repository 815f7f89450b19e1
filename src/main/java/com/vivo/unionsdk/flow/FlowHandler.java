package com.vivo.unionsdk.flow;

/** One step of the SDK's request flow. */
public interface FlowHandler {
}
