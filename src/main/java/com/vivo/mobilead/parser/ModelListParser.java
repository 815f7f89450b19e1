/*
 * Parses a response whose content is a list of ad items into a List of AdItem. A code of 1 maps
 * each array element to an AdItem. A missing array, a null response or any other code throws a
 * RequestException. The type and subtype given to the constructor are used only on failure, to
 * decide whether to disable the exit float.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.message.MessageCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 响应内容为列表格式
 */
public class ModelListParser extends ObjectParser {
    private int type;
    private int subtype;

    public ModelListParser(int type, int subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public Object parseBody(JSONObject response) throws RequestException, JSONException {
        if (response != null) {
            int code = JsonParserUtil.getInt(StringDecoder.get(new byte[]{}, 68), response);

            String msg = JsonParserUtil.getString(StringDecoder3.get(new byte[]{}, 39), response);

            String log = StringDecoder3.get(new byte[]{}, 199) + code + StringDecoder.get(new byte[]{}, 194) + msg;
            LogUtil.log(StringDecoder3.get(new byte[]{}, 18), log);
            if (code == 1) {
                JSONArray itemArray = JsonParserUtil.getJSONArray(StringDecoder3.get(new byte[]{}, 90), response);
                List<AdItem> mAdItemList = new ArrayList<>();
                if (itemArray != null) {
                    for (int i = 0; i < itemArray.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object, so
                        // the whole list fails instead of skipping that element.
                        JSONObject itemObj = itemArray.getJSONObject(i);
                        mAdItemList.add(new AdItem(itemObj));
                    }
                    // An empty array yields an empty list, not an error; only an absent array is
                    // rejected with 402121.
                    return mAdItemList;
                } else {
                    throw new RequestException(402121, StringDecoder3.get(new byte[]{}, 20));
                }
            } else {
                // 特定返回码且为该类型广告位时，关闭退出浮层
                if(code == 20240401 && type == 5 && subtype == 43){
                    // This runs before the throw below, so the float is disabled even though the
                    // caller only sees the error.
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(MessageCodes.adjustCodeD(code), MessageCodes.getMessageOrDefault(code, msg));
            }
        } else {
            throw new RequestException(402121, StringDecoder3.get(new byte[]{}, 20));
        }
    }
}
