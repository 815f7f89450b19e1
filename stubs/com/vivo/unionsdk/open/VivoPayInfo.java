package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): the pay order model,
 * called members only. It keeps what it is given. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private boolean secondNum;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getAppId() { return appId; }
    public String getCpOrderNo() { return cpOrderNo; }
    public String getProductDesc() { return productDesc; }
    public String getOrderAmount() { return orderAmount; }
    public String getExtUid() { return extUid; }
    public void setExtUid(String extUid) { this.extUid = extUid; }
    public String getTransNo() { return transNo; }
    public void setTransNo(String transNo) { this.transNo = transNo; }
    public void setUid(String uid) { this.uid = uid; }
    public void setToken(String token) { this.token = token; }
    public String getAccessOpenid() { return accessOpenid; }
    public String getCpAgreementNo() { return cpAgreementNo; }
    public boolean isWithHoldPay() { return withHoldPay; }
    public void setWithHoldPay(boolean withHoldPay) { this.withHoldPay = withHoldPay; }
    public void setPushBySdk(boolean pushBySdk) { this.pushBySdk = pushBySdk; }
    public boolean hasSecondNum() { return secondNum; }
    public Map<String, String> getExtraMap() { return extraMap; }

    /** The key a pending pay callback is kept under: the order number the result will name. */
    public String getCallbackKey() {
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Converts the amount from yuan to fen, for services that take fen. */
    public void unitConvert() {
        if (!TextUtils.isEmpty(orderAmount)) {
            try {
                orderAmount = new BigDecimal(orderAmount).movePointRight(2).toBigInteger().toString();
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(extraMap);
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "extUid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "uid", uid);
        put(map, "token", token);
        put(map, "cpAgreementNo", cpAgreementNo);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return toMapParams().toString();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }
        public Builder setCpOrderNo(String v) { info.cpOrderNo = v; return this; }
        public Builder setProductName(String v) { info.productName = v; return this; }
        public Builder setProductDesc(String v) { info.productDesc = v; return this; }
        public Builder setOrderAmount(String v) { info.orderAmount = v; return this; }
        public Builder setVivoSignature(String v) { info.vivoSignature = v; return this; }
        public Builder setExtUid(String v) { info.extUid = v; return this; }
        public Builder setNotifyUrl(String v) { info.notifyUrl = v; return this; }
        public Builder setExpireTime(String v) { info.expireTime = v; return this; }
        public Builder setExtInfo(String v) { info.extInfo = v; return this; }
        public Builder appendExtParams(String key, String value) { info.extraMap.put(key, value); return this; }

        public VivoPayInfo build() {
            return info;
        }
    }
}
