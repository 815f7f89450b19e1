/*
 * Parses the miss-order report response by pulling out one named JSON array and handing it to the
 * owning MissOrderManager. The manager turns that array into order results for its event handler.
 * Recovered orders therefore reach the app through the manager, not through the parsed data this
 * parser returns.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

public class MissOrderResponseParser extends ResponseParser {
    public final MissOrderManager orderManager;

    public MissOrderResponseParser(MissOrderManager manager) {
        orderManager = manager;
    }
    @Override
    public ParsedData parseData(JSONObject json) throws JSONException {
        JSONArray dataArray = json.getJSONArray(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 153));
        if (dataArray == null) {
            Logger.error(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 104), u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 151));
            return null;
        }
        // The array is turned back into text because processMissedOrders takes a string and parses
        // it again. A parse error there is logged by the manager and does not propagate.
        orderManager.processMissedOrders(dataArray.toString());
        // Returns null on both paths.
        return null;
    }
}
