/*
 * Handles the network outcome of the completed-order report that
 * MissOrderManager.reportCompleteOrders posts, and only writes a debug log entry for success or
 * for failure. The manager reference it receives is stored but not used by either method.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class CompleteOrderCallback implements ResponseListener {
    public final MissOrderManager orderManager;

    public CompleteOrderCallback(MissOrderManager manager) {
        orderManager = manager;
    }
    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        Logger.debug(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 0), u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 8));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A failed report is only logged, so nothing here resends it; any retry has to start again
        // from the manager.
        Logger.debug(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 104), u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 101));
    }
}
