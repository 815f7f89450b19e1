package com.vivo.unionsdk.pay2;

/** Lets a new authorisation start once the last one has had its second. */
public class VerifyingResetTask implements Runnable {
    public final AuthenticManager manager;

    public VerifyingResetTask(AuthenticManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AuthenticManager.setVerifying(manager, false);
    }
}
