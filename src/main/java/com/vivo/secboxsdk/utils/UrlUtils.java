/*
 * Builds and parses URL query strings. buildQuery encodes each key and value, joins them in the
 * map's iteration order, then encodes the whole joined string once more. parseQuery takes the text
 * after a marker and splits it into key/value pairs kept in insertion order. It returns an empty
 * map when there is nothing to parse, and null when a key repeats or parsing throws.
 */
package com.vivo.secboxsdk.utils;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public final class UrlUtils {

    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Keys are copied into a list so the loop can detect the last index.
        List<String> keys = new ArrayList(params.keySet());
        StringBuilder buffer = new StringBuilder();

        String key;
        String value;
        for(int i = 0; i < keys.size(); ++i) {
            key = (String)keys.get(i);
            value = (String)params.get(key);
            // Null or empty keys and values are left unencoded, and StringBuilder appends a null
            // value as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.timer(new byte[0],48));
            }

            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder3.INSTANCE(new byte[0],42));
            }

            // Only the last pair omits the trailing string that follows every other pair.
            if (i == keys.size() - 1) {
                buffer.append(key).append(StringDecoder3.INSTANCE(new byte[0], 114)).append(value);
            } else {
                buffer.append(key).append(StringDecoder3.INSTANCE(new byte[0], 195)).append(value).append(StringDecoder.timer(new byte[0], 14));
            }
        }

        // Encoding the joined text again means characters produced by the per-item encoding, such
        // as '%', are encoded a second time.
        return URLEncoder.encode(buffer.toString(), StringDecoder3.INSTANCE(new byte[0],140));
    }

    public static Map<String, String> parseQuery(String queryString) {
    	  String requestUri = null;
        Map<String, String> query = new LinkedHashMap(); 
        // Null or empty input yields an empty mutable map, not null.
        if(TextUtils.isEmpty(queryString)) {
        	return query; 
        }
        
        String uriString = queryString;
        if (uriString.contains(StringDecoder.timer(new byte[0],5))) {
        	// The limit of 2 splits only at the first match and keeps everything after it,
        	// including later matches, in the query part.
        	String parts[] = uriString.split(StringDecoder.timer(new byte[0],119), 2);
        
        	if( parts != null && 2 == parts.length){
        		requestUri = parts[1];
        	}else {
        		requestUri = null;
        	}
        	
        }else{
        	requestUri = null;
        }
        
        
        // With no query part, the empty map is returned as is.
        if (!TextUtils.isEmpty(requestUri)) {
        	Scanner scanner = null;
            try {
                scanner = new Scanner(requestUri);
                scanner.useDelimiter(StringDecoder.timer(new byte[0],142));

                while(scanner.hasNext()) {
                    String parameter = scanner.next();
                    // Limit 2 keeps later separators inside the value, so values has one or two
                    // entries. A parameter without a separator maps to an empty value.
                    String values[] = parameter.split(StringDecoder.timer(new byte[0],237), 2);
                    if (values.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.timer(new byte[0],183), -1000);
                    }

                    String key = values[0];
                    String value = values.length == 1 ? "" : values[1];
                    // duplicate keys are rejected
                    if(query.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder3.INSTANCE(new byte[0],93), -1000);
                    }

                    // LinkedHashMap preserves the order in which parameters appeared.
                    query.put(key, value);
                }
            } catch (Exception e) {
                // Any exception, including the duplicate-key one above, is logged and replaces the
                // result with null, discarding pairs already parsed.
                LogUtils.logError(StringDecoder.timer(new byte[0],109), StringDecoder3.INSTANCE(new byte[0],117)+e.getMessage());
                query = null;
            } finally {
                // The scanner is closed whether parsing succeeded or threw.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        
        return query;
    }
    
}
