/*
 * Reads a nested data object from a server response and copies four text fields and three integer
 * fields into a new PayOrderInfo. Each value is read with JsonUtils, one named key at a time. The
 * parser always returns an object, even when the nested object is missing, so callers get a
 * PayOrderInfo rather than null.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.PayOrderInfo;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * Parses Json data for order info
 */
public class OrderInfoParser extends ResponseParser {
    @Override
    public ParsedData parseData(JSONObject json) {
        // Created before the lookup, so callers never have to null-check the result.
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        JSONObject dataJson = JsonUtils.getJsonObject(json, u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 26));
        // Without the nested object, no setter runs and the PayOrderInfo keeps the values its
        // constructor gives it.
        if (null != dataJson) {
            payOrderInfo.setPrimaryText(JsonUtils.getString(dataJson, u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 84)));

            // Text fields use JsonUtils.getString and code fields use JsonUtils.getInt. What each
            // returns for a missing key depends on JsonUtils, not on this parser.
            payOrderInfo.setSecondaryCode(JsonUtils.getInt(dataJson, u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 136)));

            payOrderInfo.setExtraText(JsonUtils.getString(dataJson, u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 130)));

            payOrderInfo.setExtraCode(JsonUtils.getInt(dataJson, u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 46)));

            payOrderInfo.setPrimaryCode(JsonUtils.getInt(dataJson, u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 201)));

            payOrderInfo.setSecondaryText(JsonUtils.getString(dataJson, u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 86)));

            payOrderInfo.setDetailText(JsonUtils.getString(dataJson, u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 115)));
        }
        return payOrderInfo;
    }
}
