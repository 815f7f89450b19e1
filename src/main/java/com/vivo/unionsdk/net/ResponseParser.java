package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server answer into ParsedData. */
public abstract class ResponseParser {
    public abstract ParsedData parseData(JSONObject json) throws JSONException;

    /** Whether the answer is taken without checking its result code. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
