package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the game service for the pay info of buying the game, with the licence check's parameters. */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(20019);
    }

    public void setParams(Map requestParams) {
        params.putAll(requestParams);
    }
}
