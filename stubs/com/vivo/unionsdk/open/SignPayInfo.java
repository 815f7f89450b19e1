package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): an agreement (sign) pay
 * request, called members only. */
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public String getCpAgreementNo() { return cpAgreementNo; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

    /** An agreement pay needs its agreement number. */
    public boolean check() {
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo{cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
