/* Stand-in for the channel ad SDK's internal per-load-mode request parameter. */
package com.vivo.mobilead.util;

import java.util.concurrent.ConcurrentHashMap;

public class LoadModeParams {
    private static final LoadModeParams INSTANCE = new LoadModeParams();
    private final ConcurrentHashMap<Integer, String> params = new ConcurrentHashMap<>();

    public static LoadModeParams getInstance() {
        return INSTANCE;
    }

    public void putParam(int loadMode, String param) {
        params.put(loadMode, param);
    }

    public String getParam(int loadMode) {
        String param = params.get(loadMode);
        return param == null ? "" : param;
    }
}
