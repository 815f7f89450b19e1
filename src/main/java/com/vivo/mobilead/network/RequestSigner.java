/*
 * Computes a request signature. It takes the HTTP method in upper case, the URL path and a query
 * string built from the parameters, joins them with carriage returns and returns HashUtil's hex
 * digest of the result. The query string lists the parameters sorted by key, URL-encodes non-empty
 * values and ends with a fixed suffix, so identical inputs always give the same signature whatever
 * the map's order.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 接口签名计算类
 *
 */
public class RequestSigner {
    public static String sign(String method, String urlStr, Map<String, String> params) throws Exception {

        // A malformed urlStr throws here, and the exception propagates through the throws clause.
        URL url = new URL(urlStr);
        String path = url.getPath();
        String sourceUrl = StringDecoder3.INSTANCE(new byte[]{}, 16) + path;
        LogUtil.debug(StringDecoder3.INSTANCE(new byte[]{}, 240), sourceUrl);
        // Only the path is signed, not the host or the URL's own query. For example, method "get"
        // contributes "GET".
        String srcStr = method.toUpperCase() + "\r" + path + "\r" + buildQuery(params);

        return HashUtil.digestHex(srcStr);
    }

    /**
     * 拼装请求参数
     *
     * @param params 请求参数
     * @return 拼装后的请求字符串
     * @throws Exception 编码失败时抛出
     */
    private static String buildQuery(Map<String, String> params) throws Exception {
        // 采用TreeMap保证参数按key排序
        SortedMap<String, String> mapSign = new TreeMap<String, String>();
        StringBuilder strBuf = new StringBuilder();
        try {
            // A null params map throws NullPointerException here, because only
            // UnsupportedEncodingException is caught.
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // 此处对参数进行urlEncode编码 形成键值对
                String value = entry.getValue();
                // Null or empty values are stored unencoded. A null value later appends as the
                // text "null" through StringBuilder.
                if (TextUtils.isEmpty(value)) {
                    value = entry.getValue();
                } else {
                    // An unknown charset name raises UnsupportedEncodingException, which is
                    // rethrown below.
                    value = URLEncoder.encode(entry.getValue(), StringDecoder.timer(new byte[]{}, 43));
                }
                // The TreeMap orders keys by String natural order, which is case-sensitive, so "B"
                // sorts before "a".
                mapSign.put(entry.getKey(), value);
            }

            for (Map.Entry<String, String> entry : mapSign.entrySet()) {
                // The separator goes only between pairs, never before the first one.
                if (strBuf.length() > 0) {
                    strBuf.append(StringDecoder.timer(new byte[]{}, 65));
                }
                strBuf.append(entry.getKey()).append(StringDecoder3.INSTANCE(new byte[]{}, 242)).append(entry.getValue());
            }

            // This suffix is appended even when params is empty, so the query string is never
            // empty.
            strBuf.append(StringDecoder3.INSTANCE(new byte[]{}, 166))
                    .append(StringDecoder.timer(new byte[]{}, 175))
                    .append(StringDecoder.timer(new byte[]{}, 130))
                    .append(StringDecoder3.INSTANCE(new byte[]{}, 118));
        } catch (UnsupportedEncodingException e) {
            // Wraps the encoding failure in a plain Exception for sign's caller.
            throw new Exception(e);
        }
        return strBuf.toString();
    }
}
