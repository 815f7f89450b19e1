/*
 * Turns a server JSON response into a ChannelParseResult holding a channel string, a status string
 * and a success flag, each read from its own key through JsonUtils.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;

public final class ChannelResponseParser extends ResponseParser {

    @Override
    public ParsedData parseData(JSONObject object) {
        ChannelParseResult result = new ChannelParseResult();

        result.setChannel(
                JsonUtils.getString(
                object,
                StringDecoder.timer(new byte[]{}, 184)
            )
        );

        // Status is read with the optional getter, while channel and success use the plain ones;
        // what happens on a missing key is left to JsonUtils.
        result.setStatus(
                JsonUtils.getOptString(
                object,
                StringDecoder.timer(new byte[]{}, 170)
            )
        );

        result.setSuccess(
                JsonUtils.getBoolean(
                object,
                StringDecoder.timer(new byte[]{}, 70)
            )
        );

        return result;
    }
}
