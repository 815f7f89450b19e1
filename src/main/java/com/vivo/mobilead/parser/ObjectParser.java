/*
 * Base for parsers that take a response JSON object. parse rejects null with error code 402123 and
 * otherwise passes the object to the subclass's parseBody, so subclasses called through parse only
 * see non-null input.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder3;

public abstract class ObjectParser extends BaseParser {

    /**
     * 校验响应非空后交由子类解析
     */
    public Object parse(JSONObject response) throws RequestException,JSONException {
        if (response == null) {
            throw new RequestException(402123, StringDecoder3.get(new byte[]{}, 213));
        } else {
            return parseBody(response);
        }
    }

    /**
     * 解析响应内容
     */
    public abstract Object parseBody(JSONObject response) throws RequestException, JSONException;
}
