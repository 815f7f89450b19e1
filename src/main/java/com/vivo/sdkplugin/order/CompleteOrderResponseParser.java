package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the reply to the complete-order report: the report carries no data back.
 */
public class CompleteOrderResponseParser extends ResponseParser {
    public final MissOrderManager orderManager;

    public CompleteOrderResponseParser(MissOrderManager manager) {
        orderManager = manager;
    }

    @Override
    public ParsedData parseData(JSONObject json) {
        return new ParsedData();
    }
}
