/*
 * Turns a server order response into a PayOrderData holding the result code and result message
 * read from two keys of the JSON object, and tells its ResponseParser parent to skip the
 * result-code check.
 */
package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 服务器返回的订单结果解析
 */
public class OrderResultParser extends ResponseParser {

    public final VivoSdkImpl dataSource;

    public OrderResultParser(VivoSdkImpl dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public ParsedData parseData(JSONObject data) {
        PayOrderData result = new PayOrderData();

        // Only the code and message are copied here; judging success is left to whoever reads the
        // PayOrderData.
        result.setResultCode(JsonUtils.getString(data, StringDecoder3.INSTANCE(new byte[]{}, 216)));
        result.setResultMessage(JsonUtils.getString(data, StringDecoder.timer(new byte[]{}, 16)));

        return result;
    }

}
