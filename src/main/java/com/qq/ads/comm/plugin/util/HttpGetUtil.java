/*
 * Sends an HTTP GET for a URL through the shared NetworkClient without waiting for the answer.
 * Each shorter overload fills in defaults (high priority, no extra headers, no callback) and
 * forwards to the five-argument form. That form builds the request, copies headers onto it, picks
 * a queue priority and submits it. A null or empty URL is logged and nothing is sent.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkTask;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.http.HttpGetRequest;
import com.qq.e.comm.plugin.net.http.HttpRequest;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.util.Map;

import app.ad.splash.util.decoder.SecondaryStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class HttpGetUtil {
  /**
   * Fire-and-forget form: high priority, and the outcome goes to the logging callback built in the
   * five-argument method.
   */
  public static void get(String url) {
    get(url, true, (RequestCallback)null);
  }
  
  public static void get(String url, RequestCallback callback) {
    get(url, true, callback);
  }
  
  public static void get(String url, boolean highPriority) {
    get(url, highPriority, (RequestCallback)null);
  }
  
  public static void get(String url, boolean highPriority, RequestCallback callback) {
    get(url, highPriority, null, callback);
  }
  
  /**
   * TextUtils.isEmpty treats both null and "" as empty, so either ends the call after a single
   * debug line.
   */
  public static void get(final String url, boolean highPriority, Map<String, String> headers, RequestCallback callback) {
    if (TextUtils.isEmpty(url)) {
      Logger.debug(StringDecoder.decode(new byte[] {}, 167), new Object[0]);
    } else {
      Logger.debug(SecondaryStringDecoder.decode(new byte[] {}, 130) + url, new Object[0]);
      HttpRequest httpRequest = new HttpGetRequest(url, HttpRequest.Method.GET, null);
      // A null map adds no headers; otherwise each entry is added in the map's iteration order.
      if (headers != null)
        for (Map.Entry<String, String> entry : headers.entrySet())
          httpRequest.addHeader(entry.getKey(), entry.getValue());  
      Logger.debug(StringDecoder.decode(new byte[] {}, 161), Logger.describe(httpRequest));
      NetworkTask.Priority priority;
      // True maps to the High queue priority and false to Low; the overloads without the flag pass
      // true.
      if (highPriority) {
        priority = NetworkTask.Priority.High;
      } else {
        priority = NetworkTask.Priority.Low;
      } 
      // Without a caller callback the result is only logged
      if (callback == null)
        callback = new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
              // The default response handler logs the URL with the numeric status code and never
              // reads the body.
              String str = StringDecoder.decode(new byte[] {}, 42) + url + SecondaryStringDecoder.decode(new byte[] {}, 148) + response.getStatusCode();
              Logger.debug(str, new Object[0]);
            }
            
            @Override
            public void onException(Exception exception) {
              Logger.log(SecondaryStringDecoder.decode(new byte[] {}, 175) + url + SecondaryStringDecoder.decode(new byte[] {}, 16) + exception.getMessage());
            }
          }; 
      // The request, its priority and the callback (the caller's or the logging default) go to the
      // client singleton, and this method returns right after submitting.
      NetworkClient.getInstance().submit(httpRequest, priority, callback);
    } 
  }
}
