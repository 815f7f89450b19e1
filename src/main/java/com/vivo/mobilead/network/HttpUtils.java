/*
 * Builds and signs HTTP request URLs and turns network responses into simple values for the ad
 * SDK. Query strings are split into parameter maps by parseQuery; those maps go to
 * RequestSigner.sign, and the signature is either appended to the URL (resolveUrl), returned
 * (requestWithParams), or stored in a caller's map (fetchIntoMap). replaceMacros fills placeholder
 * tokens in tracking URLs from click coordinates, timing, codes and AdInfo fields. Smaller helpers
 * flatten response header maps, read response streams, install a default SSL socket factory and
 * serialize string maps to JSON. All methods are static and stateless, and most of them log or
 * print failures and then fall back to returning their input or an empty value.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class HttpUtils {
   // Keeps only the first value of every entry with a non-null key.
   public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
      // A null or empty header map yields an empty, mutable map rather than null.
      HashMap<String, String> result = new HashMap<>();
      if(headers != null && headers.size() > 0) {
         for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if(entry.getKey() != null) {
               // HttpURLConnection header maps use a null key for the status line, which is why
               // null keys are skipped; later values for the same name are dropped.
               result.put(entry.getKey(), entry.getValue().get(0));
            }
         }
      }

      return result;
   }

   public static String passThrough(String value) {
      return value;
   }

   public static String base64Encode(String text) {
      try {
         // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
         byte[] encoded = Base64.encode(text.getBytes(), 2);
         String result = new String(encoded, StringDecoder3.decode(new byte[0], 197));
         return result;
      } catch (Exception e) {
         LogUtil.error(StringDecoder3.decode(new byte[0], 41), StringDecoder.decode(new byte[0], 13), e);
         // On any failure, including a null argument, the input is returned unencoded, so callers
         // cannot tell from the result whether encoding happened.
         return text;
      }
   }

   public static String urlEncode(String text) {
      try {
         // The decoded string is passed as the charset name expected by URLEncoder.encode.
         String result = URLEncoder.encode(text, StringDecoder.decode(new byte[0], 155));
         return result;
      } catch (Exception e) {
         LogUtil.error(StringDecoder3.decode(new byte[0], 227), StringDecoder3.decode(new byte[0], 66), e);
         // Falls back to the raw text, mirroring base64Encode.
         return text;
      }
   }

   // Signs the query of the URL and appends the signature as a parameter.
   public static String resolveUrl(String url) {
      // Values are URL-decoded before signing, so the signature covers the decoded parameter
      // values.
      HashMap params = parseQuery(url, true);

      String signature;
      try {
         signature = RequestSigner.sign(StringDecoder3.decode(new byte[0], 144), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         // If signing fails, the caller gets the original URL with no signature parameter.
         return url;
      }

      String tag = StringDecoder.decode(new byte[0], 245);

      try {
         LogUtil.debug(tag, StringDecoder.decode(new byte[0], 182) + signature);
         // If appending fails, url still holds the original value, so the unsigned URL is
         // returned.
         url = appendParam(url, StringDecoder.decode(new byte[0], 184), signature);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return url;
   }

   public static String extractValueOr(Map<String, String> headers, String defaultValue) {
      // Header names are matched exactly, because the lookup is a plain map get; headers must not
      // be null.
      String header = headers.get(StringDecoder.decode(new byte[0], 67));
      if(header != null) {
         String[] parts = header.split(StringDecoder3.decode(new byte[0], 41));

         // Index 0 is never examined: for pieces A, B and C, only B and C are checked, so a match
         // in A is ignored.
         for(int i = 1; i < parts.length; ++i) {
            // A piece counts only when it splits into exactly two parts and its first part equals
            // the expected name; the first such piece wins.
            String[] pair = parts[i].trim().split(StringDecoder3.decode(new byte[0], 143));
            if(pair.length == 2 && pair[0].equals(StringDecoder3.decode(new byte[0], 19))) {
               return pair[1];
            }
         }
      }

      return defaultValue;
   }

   public static byte[] readStreamToBytes(InputStream input) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // Reads in 8 KB chunks until read returns -1; an empty stream gives an empty array.
      byte[] buffer = new byte[8192];

      try {
         while(true) {
            int read = input.read(buffer, 0, buffer.length);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } finally {
         // The stream passed in is left open, and any IOException from read propagates to the
         // caller after the flush.
         output.flush();
      }

      byte[] result;
      if(output.toByteArray() != null) {
         result = output.toByteArray();
      } else {
         result = new byte[0];
      }

      return result;
   }

   // Uses the platform's default key and trust managers.
   public static void useDefaultSslFactory(HttpsURLConnection connection) {
      try {
         SSLContext context = SSLContext.getInstance(StringDecoder3.decode(new byte[0], 152));
         // Passing nulls makes the context use the platform defaults instead of custom key or
         // trust managers.
         context.init(null, null, null);
         // If any step throws, the connection keeps whatever socket factory it already had.
         connection.setSSLSocketFactory(context.getSocketFactory());
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (KeyManagementException e) {
         e.printStackTrace();
      } catch (Exception e) {
      }

   }

   public static String requestWithParams(String url, boolean decodeUrl, String extraParams, boolean decodeExtra) {
      // parseQuery never returns null, so both maps exist even for empty inputs.
      HashMap params = parseQuery(url, decodeUrl);
      HashMap extra = parseQuery(extraParams, decodeExtra);
      String signature = "";

      try {
         if(params != null && extra != null) {
            // On a duplicate key the value from extraParams overwrites the one from the URL.
            params.putAll(extra);
         }

         signature = RequestSigner.sign(StringDecoder.decode(new byte[0], 9), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         // Returns the empty string when signing fails, unlike resolveUrl, which returns the URL.
         return signature;
      }

      String tag = StringDecoder3.decode(new byte[0], 130);

      try {
         LogUtil.debug(tag, StringDecoder.decode(new byte[0], 135) + signature);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return signature;
   }

   public static void fetchIntoMap(String url, Map<String, String> params) {
      String signature;
      try {
         // Unlike the other signing helpers, the caller's map is signed as given, without parsing
         // the URL query.
         signature = RequestSigner.sign(StringDecoder.decode(new byte[0], 125), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      String tag = StringDecoder3.decode(new byte[0], 174);

      try {
         LogUtil.debug(tag, StringDecoder.decode(new byte[0], 152) + signature);
         // Mutates the caller's map; if signing failed the map is left unchanged, and a map that
         // rejects put has its exception caught here.
         params.put(StringDecoder3.decode(new byte[0], 134), signature);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static String appendParam(String url, String name, String value) {
      String result;
      // The separator is chosen by whether the URL already contains the tested string; only the
      // value is URL-encoded, the name is appended raw.
      if(url.contains(StringDecoder.decode(new byte[0], 49))) {
         result = url + StringDecoder3.decode(new byte[0], 49) + name + StringDecoder.decode(new byte[0], 205) + urlEncode(value);
      } else {
         result = url + StringDecoder3.decode(new byte[0], 1) + name + StringDecoder3.decode(new byte[0], 170) + urlEncode(value);
      }

      return result;
   }

   // Splits the query part of the URL into a map of parameters, optionally URL-decoding the values.
   public static HashMap parseQuery(String url, boolean decode) {
      String query = url;
      HashMap params = new HashMap();
      // Null or empty input gives an empty map.
      if(TextUtils.isEmpty(url)) {
         return params;
      } else {
         if(url.contains(StringDecoder3.decode(new byte[0], 226))) {
            try {
               // Only the piece after the first split is kept; if the split yields fewer than two
               // pieces, the exception is caught and the query becomes empty.
               query = url.split(StringDecoder3.decode(new byte[0], 208))[1];
            } catch (Exception e) {
               e.printStackTrace();
               query = "";
            }
         }

         // When the query lacks the required string, nothing is parsed and an empty map is
         // returned after logging.
         if(!TextUtils.isEmpty(query) && query.contains(StringDecoder.decode(new byte[0], 234))) {
            String[] pairs = query.split(StringDecoder.decode(new byte[0], 44));
            int index = 0;

            for(int count = pairs.length; index < count; ++index) {
               String pair = pairs[index];
               // Only the first two split parts are used, so any further parts of a pair are
               // dropped.
               String[] parts = pair.split(StringDecoder.decode(new byte[0], 75));
               if(parts.length > 1) {
                  if(TextUtils.isEmpty(parts[1])) {
                     parts[1] = "";
                  }

                  String value = parts[1];
                  if(decode) {
                     try {
                        // If decoding fails, the raw value is kept.
                        value = URLDecoder.decode(value, StringDecoder.decode(new byte[0], 6));
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  // Duplicate keys keep the value of the last occurrence, because HashMap.put
                  // overwrites.
                  params.put(parts[0], value);
               } else if(parts.length == 1) {
                  // A key with no value part is stored with an empty string.
                  params.put(parts[0], "");
               }
            }
         } else {
            LogUtil.error(StringDecoder.decode(new byte[0], 66), StringDecoder.decode(new byte[0], 187));
         }

         return params;
      }
   }

   // Replaces the macros found in the URL with the given values.
   public static String replaceMacros(String url, long time, int code, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, AdInfo adInfo, int type, String firstExtra, String secondExtra, String thirdExtra, String fourthExtra, String replacement) {
      // Every step below tests the current string with contains and, on a match, replaces every
      // occurrence of a token via String.replace; url and result alternate so each step works on
      // the previous step's output, and the order decides which tokens later steps can see.
      String result = url;
      String value;
      // The type value and the four extra strings are applied only when type is 2; those values
      // are URL-encoded.
      if(type == 2) {
         if(url.contains(StringDecoder.decode(new byte[0], 107))) {
            value = urlEncode(String.valueOf(type));
            result = url.replace(StringDecoder3.decode(new byte[0], 108), value);
         }

         url = result;
         if(result.contains(StringDecoder3.decode(new byte[0], 235))) {
            value = urlEncode(firstExtra);
            url = result.replace(StringDecoder3.decode(new byte[0], 247), value);
         }

         result = url;
         if(url.contains(StringDecoder.decode(new byte[0], 116))) {
            value = urlEncode(secondExtra);
            result = url.replace(StringDecoder3.decode(new byte[0], 187), value);
         }

         url = result;
         if(result.contains(StringDecoder.decode(new byte[0], 93))) {
            value = urlEncode(thirdExtra);
            url = result.replace(StringDecoder3.decode(new byte[0], 219), value);
         }

         result = url;
         if(url.contains(StringDecoder.decode(new byte[0], 35))) {
            value = urlEncode(fourthExtra);
            result = url.replace(StringDecoder3.decode(new byte[0], 147), value);
         }
      }

      url = result;
      // The time is written in decimal and encoded, for example 1500 becomes "1500".
      if(result.contains(StringDecoder.decode(new byte[0], 203))) {
         value = urlEncode(String.valueOf(time));
         url = result.replace(StringDecoder3.decode(new byte[0], 148), value);
      }

      result = url;
      if(url.contains(StringDecoder.decode(new byte[0], 143))) {
         // The configured macro value is inserted as is, without URL-encoding.
         value = AppConfig.getInstance().getMacroValue();
         result = url.replace(StringDecoder.decode(new byte[0], 252), value);
      }

      url = result;
      if(result.contains(StringDecoder.decode(new byte[0], 166))) {
         value = urlEncode(String.valueOf(code));
         url = result.replace(StringDecoder.decode(new byte[0], 9), value);
      }

      result = url;
      if(url.contains(StringDecoder3.decode(new byte[0], 36))) {
         // Coordinates use Float.toString without encoding, so 12.5f becomes "12.5" and 3f becomes
         // "3.0".
         value = String.valueOf(x2);
         result = url.replace(StringDecoder3.decode(new byte[0], 76), value);
      }

      url = result;
      if(result.contains(StringDecoder3.decode(new byte[0], 12))) {
         value = String.valueOf(y2);
         url = result.replace(StringDecoder.decode(new byte[0], 27), value);
      }

      result = url;
      if(url.contains(StringDecoder.decode(new byte[0], 49))) {
         value = String.valueOf(x1);
         result = url.replace(StringDecoder.decode(new byte[0], 203), value);
      }

      url = result;
      if(result.contains(StringDecoder3.decode(new byte[0], 33))) {
         value = String.valueOf(y1);
         url = result.replace(StringDecoder3.decode(new byte[0], 51), value);
      }

      result = url;
      if(url.contains(StringDecoder.decode(new byte[0], 121))) {
         value = String.valueOf(x3);
         result = url.replace(StringDecoder.decode(new byte[0], 10), value);
      }

      url = result;
      if(result.contains(StringDecoder.decode(new byte[0], 55))) {
         value = String.valueOf(y3);
         url = result.replace(StringDecoder.decode(new byte[0], 10), value);
      }

      result = url;
      if(url.contains(StringDecoder.decode(new byte[0], 133))) {
         value = String.valueOf(x4);
         result = url.replace(StringDecoder3.decode(new byte[0], 230), value);
      }

      url = result;
      if(result.contains(StringDecoder.decode(new byte[0], 65))) {
         value = String.valueOf(y4);
         url = result.replace(StringDecoder3.decode(new byte[0], 230), value);
      }

      // With AdInfo present, five of its fields are substituted as their string values.
      if(adInfo != null) {
         result = url;
         if(url.contains(StringDecoder3.decode(new byte[0], 212))) {
            value = String.valueOf(adInfo.getScene());
            result = url.replace(StringDecoder.decode(new byte[0], 226), value);
         }

         url = result;
         if(result.contains(StringDecoder3.decode(new byte[0], 165))) {
            value = String.valueOf(adInfo.getStyle());
            url = result.replace(StringDecoder.decode(new byte[0], 153), value);
         }

         result = url;
         if(url.contains(StringDecoder.decode(new byte[0], 139))) {
            value = String.valueOf(adInfo.getArea());
            result = url.replace(StringDecoder3.decode(new byte[0], 237), value);
         }

         url = result;
         if(result.contains(StringDecoder.decode(new byte[0], 19))) {
            value = String.valueOf(adInfo.getMode());
            url = result.replace(StringDecoder.decode(new byte[0], 51), value);
         }

         result = url;
         if(url.contains(StringDecoder3.decode(new byte[0], 253))) {
            value = String.valueOf(adInfo.getState());
            result = url.replace(StringDecoder.decode(new byte[0], 86), value);
         }
      } else {
         // Without AdInfo, a single token is replaced with the literal "false".
         result = url;
         if(url.contains(StringDecoder3.decode(new byte[0], 184))) {
            value = String.valueOf(false);
            result = url.replace(StringDecoder.decode(new byte[0], 57), value);
         }
      }

      // The final replacement is skipped when the replacement text is null or empty, leaving the
      // token in place.
      if(result.contains(StringDecoder3.decode(new byte[0], 246))) {
         if(!TextUtils.isEmpty(replacement)) {
            result = result.replace(StringDecoder.decode(new byte[0], 32), replacement);
         }
      }

      return result;
   }

   // Puts every entry with a non-empty key and value into a JSON object.
   public static String mapToJson(HashMap<String, String> map) {
      // A map whose values are all empty yields "{}", whereas a null or empty map yields "".
      JSONObject json = new JSONObject();
      if(map != null && map.size() > 0) {
         try {
            for(Map.Entry<String, String> entry : map.entrySet()) {
               String key = entry.getKey();
               String value = entry.getValue();
               // Entries with a null or empty key or value are skipped rather than written as
               // empty JSON fields.
               if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                  try {
                     json.put(key, value);
                  } catch (Exception e) {
                     e.printStackTrace();
                     // Any failure while adding an entry discards the whole object and returns the
                     // empty string.
                     return "";
                  }
               }
            }
         } catch (Exception e) {
         }

         return json.toString();
      } else {
         return "";
      }
   }
}
