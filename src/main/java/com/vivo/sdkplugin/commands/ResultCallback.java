package com.vivo.sdkplugin.commands;

/**
 * Receives the result code the service sends back for a command.
 */
public interface ResultCallback {
    void onResult(int resultCode);
}
