/*
 * Builds a request from the caller's parameter map plus device info, and computes its URL once in
 * getUrl. Request id 1 folds the parameters into the URL and attaches an encrypted form; any other
 * id adds signature entries to the map instead. parseResponse reads the body, decodes it with a
 * charset taken from the response headers, passes the text through HttpUtils and hands the JSON to
 * the optional ObjectParser. getHeaders returns the same params map, so it shows getUrl's
 * additions and removals only after getUrl has run.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.ObjectParser;
import com.vivo.mobilead.util.Encryptor;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class SignedRequest extends BaseRequest {

    private ObjectParser parser;
    public HashMap<String, String> params;

    public SignedRequest(int method, String url, HashMap<String, String> params, RequestConfig requestConfig, ObjectParser parser) {
        super(method, url, requestConfig);
        this.params = params;
        this.parser = parser;
        // Sets the flag that getUrl checks through isCancelled() before encrypting or signing.
        setCancelled(true);
        // A non-null map is kept as given, not copied, so the caller's map receives device info
        // and later signature changes.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        RequestParams.putDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(RequestData requestData) throws RequestException {
        try {
            // Starts empty so that an IOException while reading leaves empty text, which then goes
            // through the same parsing and error path.
            byte key[] = new byte[0];
            try {
                key = HttpUtils.readStreamToBytes(requestData.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An unknown charset name makes this constructor throw UnsupportedEncodingException,
            // which is caught below and ends in code 402121.
            String decryptedContent = new String(key, HttpUtils.extractValueOr(requestData.headers, StringDecoder.timer(new byte[]{}, 36)));
            String passThruContent;
            JSONObject obj;
            try {
                passThruContent = HttpUtils.passThrough(decryptedContent);
                obj = new JSONObject(passThruContent);
                LogUtil.info(StringDecoder3.INSTANCE(new byte[]{}, 28), StringDecoder.timer(new byte[]{}, 12) + passThruContent);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.timer(new byte[]{}, 121),StringDecoder.timer(new byte[]{}, 229),e);
                // Malformed JSON yields 402120, while any other failure in pass-through or logging
                // yields 402121.
                throw new RequestException(402120, StringDecoder.timer(new byte[]{}, 238));
            } catch (Exception e) {
                LogUtil.error(StringDecoder.timer(new byte[]{}, 239),StringDecoder3.INSTANCE(new byte[]{}, 108),e);
                throw new RequestException(402121, StringDecoder.timer(new byte[]{}, 0));
            }
            // Without a parser the method returns null even when the JSON is valid.
            Object result = null;
            if (parser != null) {
                result = parser.parse(obj);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.timer(new byte[]{}, 160),StringDecoder3.INSTANCE(new byte[]{}, 40),e);
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.timer(new byte[]{},  42),StringDecoder.timer(new byte[]{},  121),e);
        }
        // Reached only after an encoding failure or a parser JSON failure; other exceptions from
        // parser.parse propagate unchanged.
        throw new RequestException(402121, StringDecoder3.INSTANCE(new byte[]{}, 136));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }


    /**
     * Holds the URL that getUrl computes once; an empty result fails the isEmpty check, so it
     * would be recomputed on every call.
     */
    private String cachedUrl;

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            Encryptor encryptor = Encryptor.getInstance();
            String absoluteUrl = super.getUrl();
            String url;
            String path = "";
            boolean isUseKey = true;
            // method 1: parameters go into the URL itself
            if (getRequestId() == 1) {
                String urlWithDefaultParams = RequestParams.applyParams(absoluteUrl, params);
                if (isCancelled()) {
                    try {
                        // If encryption throws, isUseKey becomes false and the plain-URL branch
                        // below is used instead.
                        path = encryptor.encrypt(urlWithDefaultParams, encryptor.getSignKey());
                    } catch (Throwable e) {
                        String msg = StringDecoder.timer(new byte[]{}, 180) + e.getMessage();
                        VOpenLog.w(StringDecoder.timer(new byte[]{}, 220), msg);
                        isUseKey = false;
                    }
                }
                if (isCancelled() && isUseKey) {
                    url = HttpUtils.requestWithParams(urlWithDefaultParams, false, path, false);
                    url = HttpUtils.appendParam(path, StringDecoder.timer(new byte[]{}, 204), url);
                } else {
                    url = HttpUtils.requestWithParams(urlWithDefaultParams, true, "", false);
                    url = HttpUtils.appendParam(urlWithDefaultParams, StringDecoder3.INSTANCE(new byte[]{}, 116), url);
                }
                String msg = StringDecoder3.INSTANCE(new byte[]{}, 9) + url;
                LogUtil.info(StringDecoder.timer(new byte[]{}, 197), msg);
            } else {
                url = absoluteUrl;
                if (isCancelled()) {
                    try {
                        byte key[] = encryptor.getSignKey();
                        // Only the keys returned by getEmptyStrings are signed, and any signature
                        // entries returned are merged into params.
                        Map<String, String> sign = encryptor.signParams(RequestParams.subMapByKeys(params, RequestParams.getEmptyStrings()), key);
                        if (sign != null && sign.size() > 0) {
                            params.putAll(sign);
                        }
                    } catch (Throwable e) {
                        // On failure isUseKey becomes false, so the listed keys are left in
                        // params.
                        ErrorReporter.getInstance().report(e);
                        String msg = StringDecoder.timer(new byte[]{}, 40) + e.getMessage();
                        VOpenLog.w(StringDecoder3.INSTANCE(new byte[]{}, 101), msg);
                        isUseKey = false;
                    }
                }
                HttpUtils.fetchIntoMap(url, params);
                // Runs after fetchIntoMap and only when signing succeeded, removing the keys that
                // were signed.
                if (isCancelled() && isUseKey) {
                    String[] requestKeys = RequestParams.getEmptyStrings();
                    for (String deleteKey : requestKeys) {
                        params.remove(deleteKey);
                    }
                }
            }
            cachedUrl = url;
            // isUseKey starts true, so setFinished(true) is also called when isCancelled() is
            // false and nothing was encrypted or signed.
            setFinished(isUseKey);
        }
        return cachedUrl;
    }

}
