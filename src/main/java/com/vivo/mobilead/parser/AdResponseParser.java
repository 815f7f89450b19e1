/*
 * Turns an ad response JSON object into an AdModel. The result code and message are read and
 * logged first. A code of 1 hands the nested content object to AdManager for parsing, and any
 * other code becomes a RequestException built from the adjusted code and message. A null response
 * returns null without logging.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.message.MessageCodes;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AdResponseParser extends ObjectParser {
    public AdResponseParser() {
    }

    @Override
    public Object parseBody(JSONObject response) throws RequestException,JSONException {
        AdModel adModel = null;
        if (response != null) {
            String log = StringDecoder.get(new byte[]{}, 69) + response;
            LogUtil.log(StringDecoder3.get(new byte[]{}, 28), log);

            int code = JsonParserUtil.getInt(StringDecoder3.get(new byte[]{}, 217), response);

            String msg = JsonParserUtil.getString(StringDecoder3.get(new byte[]{}, 87), response);

            String logMsg = StringDecoder3.get(new byte[]{}, 241) + code + StringDecoder3.get(new byte[]{}, 4) + msg;
            LogUtil.log(StringDecoder3.get(new byte[]{}, 139), logMsg);
            // 解析响应码
            if (code == 1) {
                JSONObject contentObj = JsonParserUtil.getObject(StringDecoder.get(new byte[]{}, 166), response);
                if (contentObj == null) {
                    // This only logs the missing content: parseAdModel below is still called with
                    // null, so AdManager decides what that case yields.
                    LogUtil.log(StringDecoder.get(new byte[]{}, 183), StringDecoder3.get(new byte[]{}, 166));
                } else {
                    LogUtil.log(StringDecoder.get(new byte[]{}, 42), StringDecoder.get(new byte[]{}, 32));
                }
                AdManager mAdManager = AdManager.getInstance();
                adModel = mAdManager.parseAdModel(contentObj);
            } else {
                // 返回码不为 1
                throw new RequestException(MessageCodes.adjustCodeD(code), MessageCodes.getMessageOrDefault(code, msg));
            }
        }
        // This stays null only for a null response, and ObjectParser.parse already rejects that
        // case before parseBody is reached.
        return adModel;
    }

}
