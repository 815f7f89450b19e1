package com.vivo.secboxsdk;

/** Stand-in for the security-box SDK's exception: a message and an error code. */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
