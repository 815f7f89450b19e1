package com.vivo.sdkplugin.verify;

/**
 * A verify request going through its chain of {@link AuthAction}s.
 */
public interface AuthRequest {
    /** Hands the request on to the next step of the chain. */
    void proceed();
}
