package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): a pay result model,
 * called members only. */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    public String getTransNo() { return transNo; }
    public String getCpOrderNumber() { return cpOrderNumber; }
    public int getResultCode() { return resultCode; }

    /** The result model of an order that did not go through: its numbers, amount and the failure code -1. */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            return null;
        }
        return new Builder().transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo())
                .productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", productPrice="
                + productPrice + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) { info.transNo = v; return this; }
        public Builder cpOrderNumber(String v) { info.cpOrderNumber = v; return this; }
        public Builder productPrice(String v) { info.productPrice = v; return this; }
        public Builder resultCode(int v) { info.resultCode = v; return this; }

        public OrderResultInfo build() {
            return info;
        }
    }
}
