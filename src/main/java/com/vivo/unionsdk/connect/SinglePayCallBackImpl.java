/*
 * Binder stub that wraps the transaction number of a single payment in an OrderResultInfo for
 * UnionSdkManager2.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/** Single-pay results of services older than 600, handed to the SDK's pay sinks. */
public class SinglePayCallBackImpl extends ISinglePayCallBack.Stub {
    private final ServiceConnector connector;

    public SinglePayCallBackImpl(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onSinglePayResult(String transNo, boolean success) {
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
        // Success and failure go to two different manager methods, onPayResultSimple and
        // onPayResultFlag; each receives only the transaction number, and both get false for their
        // remaining flags.
        if (success) {
            UnionSdkManager2.getInstance().onPayResultSimple(info, false);
        } else {
            UnionSdkManager2.getInstance().onPayResultFlag(info, false, false);
        }
    }
}
