package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command between the game and the channel's game service: a key and its parameters as a JSON argument. */
public class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public String getCommandKey() {
        return String.valueOf(commandKey);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    protected void putParam(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
    }

    /** Takes the parameters of a JSON argument received from the service. */
    public void setJsonArg(String jsonArg) {
        try {
            JSONObject json = new JSONObject(jsonArg);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            params.clear();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getCommandKey() + ", " + params + "}";
    }
}
