/*
 * Binder stub that wraps each pay result in an OrderResultInfo and passes it to UnionSdkManager2.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/** Pay and recharge results of services older than 600, handed to the SDK's pay sink. */
public class PayAndRechargeCallBackImpl extends IPayAndRechargeCallBack.Stub {
    private final ServiceConnector connector;

    public PayAndRechargeCallBackImpl(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onPayResult(String transNo, String cpOrderNumber, String resultCode) {
        // Only the transaction and order numbers go into the info; the result code travels beside
        // it unchanged, with false as the third argument.
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).build();
        UnionSdkManager2.getInstance().onPayResult(info, resultCode, false);
    }
}
