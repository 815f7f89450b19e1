package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): a recharge request,
 * called members only. */
public class VivoRechargeInfo {
    private String transNo;
    private final Map<String, String> params = new HashMap<>();

    public String getTransNo() { return transNo; }
    public void setTransNo(String transNo) { this.transNo = transNo; }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(params);
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
