/*
 * Sends one HTTP request on an AsyncTask worker thread and reports the outcome to a
 * ResponseListener. doInBackground opens the connection and writes the parameter map as JSON or as
 * form text from encodeParams. On a 200 reply it reads the body, gives it to the ResponseParser as
 * a JSONObject and passes the result to onDataLoadSucceeded. Failures go to onDataLoadFailed, and
 * the finally block releases the stream and connection.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DataLoadTask extends AsyncTask
{
  private String url;
  private ResponseParser parser;
  private ResponseListener listener;
  private HashMap params;
  private boolean jsonBody = false;

  public DataLoadTask(HashMap paramHashMap, String paramString, ResponseListener paramResponseListener, ResponseParser paramResponseParser)
  {
    this.params = paramHashMap;
    this.url = paramString;
    this.listener = paramResponseListener;
    this.parser = paramResponseParser;
  }

  /**
   * Always returns null; results reach callers only through listener callbacks, which run here on
   * the background thread.
   */
  public Object doInBackground(Object[] paramArrayOfObject)
  {
    // When ReportManager is disabled, no connection opens and the listener is never called.
    if (!ReportManager.getInstance().isEnabled())
      return null;
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;
    // 0: left by an unexpected throwable, 1: request handled, 2: request failed with an exception
    int outcome = 0;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(this.url).openConnection();
      localHttpURLConnection.setRequestMethod(StringDecoder.timer(new byte[0], 4));
      localHttpURLConnection.setConnectTimeout(5000);
      localHttpURLConnection.setDoInput(true);
      if (this.jsonBody)
        localHttpURLConnection.setRequestProperty(StringDecoder3.INSTANCE(new byte[0], 95), StringDecoder3.INSTANCE(new byte[0], 222));
      if (this.params != null) {
        // An extra pair from buildExtraParam is used only when the array has two or more entries
        // and both are non-empty, and it is written into the caller's own map.
        String[] arrayOfString = JsonMapParser.buildExtraParam(this.params);
        String str1 = null;
        String str2 = null;
        if (arrayOfString.length > 1)
        {
          str1 = arrayOfString[0];
          str2 = arrayOfString[1];
        }
        if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)))
          this.params.put(str1, str2);
        PrintWriter localPrintWriter = new PrintWriter(localHttpURLConnection.getOutputStream());
        // No body is written when params is null; form text looks like a=1&b=& from encodeParams.
        localPrintWriter.write(this.jsonBody ? new JSONObject(this.params).toString() : encodeParams(this.params, StringDecoder3.INSTANCE(new byte[0], 83)));
        localPrintWriter.flush();
        localPrintWriter.close();
      }

      // A 200 reply with no parser and any other status both take the else branch and report code
      // 2.
      if ((localHttpURLConnection.getResponseCode() == 200) && (this.parser != null))
      {
        localInputStream = localHttpURLConnection.getInputStream();
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, StringDecoder3.INSTANCE(new byte[0], 32)));
        StringBuffer localStringBuffer = new StringBuffer();
        String str3;
        // Lines are re-joined with a decoded separator, and the whole text must parse as one
        // JSONObject or the inner catch reports code 1.
        while ((str3 = localBufferedReader.readLine()) != null)
          localStringBuffer.append(str3).append(StringDecoder3.INSTANCE(new byte[0], 109));
        try
        {
          ParsedData localReportLogParsedData = this.parser.parseData(new JSONObject(localStringBuffer.toString()));
          if (this.listener != null)
            this.listener.onDataLoadSucceeded(localReportLogParsedData);
        }
        catch (Exception localException2)
        {
          if (this.listener != null)
            this.listener.onDataLoadFailed(new LoadError(1));
          Logger.error(StringDecoder.timer(new byte[0], 186), StringDecoder3.INSTANCE(new byte[0], 194), localException2);
        }
      }
      else if (this.listener != null)
      {
        this.listener.onDataLoadFailed(new LoadError(2));
      }
      // Reached after any handled reply, including code 1 and code 2 failures, so a close error
      // below is logged under that case.
      outcome = 1;
    }
    catch (Exception localException1)
    {
      // Connection, write and read errors outside the inner try all report code 0, the only code
      // that carries a message.
      if (this.listener != null)
        this.listener.onDataLoadFailed(new LoadError(0));
      Logger.error(StringDecoder3.INSTANCE(new byte[0], 97), StringDecoder.timer(new byte[0], 174), localException1);
      outcome = 2;
    }
    finally
    {
      if (localInputStream != null)
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException2)
        {
          if (outcome == 1)
            Logger.error(StringDecoder3.INSTANCE(new byte[0], 205), StringDecoder3.INSTANCE(new byte[0], 179), localIOException2);
          else if (outcome == 2)
            Logger.error(StringDecoder.timer(new byte[0], 253), StringDecoder3.INSTANCE(new byte[0], 215), localIOException2);
          else
            Logger.error(StringDecoder.timer(new byte[0], 17), StringDecoder3.INSTANCE(new byte[0], 156), localIOException2);
          // The error passed here is null, possibly after an earlier callback, so listeners must
          // accept null.
          if (this.listener != null)
            this.listener.onDataLoadFailed(null);
        }
      if (localHttpURLConnection != null)
        localHttpURLConnection.disconnect();
    }
    return null;
  }

  /**
   * Builds key=value pairs each followed by '&', so {a:"1", b:null} gives a=1&b=& in map iteration
   * order; an unknown charset returns null.
   */
  private String encodeParams(Map paramMap, String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator;
    Object localObject1;
    try
    {
      localIterator = paramMap.entrySet().iterator();
      while (localIterator.hasNext())
      {
        localObject1 = (Map.Entry)localIterator.next();
        localStringBuilder.append(URLEncoder.encode((String)((Map.Entry)localObject1).getKey(), paramString));
        localStringBuilder.append('=');
        String str = (String)((Map.Entry)localObject1).getValue();
        localStringBuilder.append(str == null ? "" : URLEncoder.encode(str, paramString));
        localStringBuilder.append('&');
      }
      return localStringBuilder.toString();
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      return null;
    }
  }
}
