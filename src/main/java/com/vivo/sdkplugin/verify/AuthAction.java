package com.vivo.sdkplugin.verify;

/**
 * One step of the licence check: it either calls {@link AuthRequest#proceed()} or ends the check.
 */
public interface AuthAction {
    void doAction(AuthRequest request);
}
