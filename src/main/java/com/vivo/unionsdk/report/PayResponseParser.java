/*
 * Turns the JSON body of a pay report response into a ParsedData, copying a description string and
 * an integer status when the checked keys are present; ReportHelper.reportPay hands it to
 * NetworkClient.request.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.ParsedData;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;

public final class PayResponseParser extends com.vivo.unionsdk.net.ResponseParser {
    @Override
    public ParsedData parseData(JSONObject data) throws JSONException {
        // A null body yields null rather than an empty ParsedData, so whatever consumes the result
        // must handle both.
        if (data == null) {
            return null;
        }

        // When neither key is present, the object is returned without any setter having been
        // called.
        ParsedData parsedData = new ParsedData();
        if (data.has(StringDecoder.decode(new byte[]{}, 202))) {
            String description = data.getString(StringDecoder.decode(new byte[]{}, 238));
            parsedData.setDescription(description);
        }
        if (data.has(StringDecoder.decode(new byte[]{}, 105))) {
            int status = data.getInt(StringDecoder.decode(new byte[]{}, 246));
            parsedData.setStatus(status);
        }
        return parsedData;
    }
}
