/*
 * Fetches an ip, a city and one extra value over HTTP, parses the JSON body and caches the three
 * strings in Prefs so that the getters can later read them without a network call. Callers obtain
 * the shared instance, call loadCity to fill the cache, and then read getCity or getIp, which
 * return an empty string until a value has been stored.
 */
package app.ad.splash.net.ipcity;

import app.ad.splash.base.util.Prefs;
import app.ad.splash.log.Logger;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.splash.net.http.HttpCallbacks;
import app.ad.splash.net.http.HttpHelper;
import ActivityHelper.core.net.decoding.http.Response;
import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

/**
 * 服务器 ip、 城市
 */
public class IpCityHelper {
    public static String cityTag = "NetIpCityUtils";
    public static IpCityHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IpCityHelper getInstance() {
        if (instance == null) {
            instance = new IpCityHelper();
        }
        return instance;
    }


    /**
     * The request is sent only when the pref under the decoded key reads as empty (the default is
     * ""); once a value is stored there, later calls do nothing.
     */
    public void loadCity() {
        //只加载一次
        if (TextUtils.isEmpty(Prefs.getString(StringDecoder.decode(new byte[]{}, 251), ""))) {

            HttpHelper.getInstance().get(
                    StringDecoder.decode(new byte[]{}, 94),
                    null,
                    new HttpCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            // TextUtils.isEmpty treats both null and "" as empty, so either case
                            // only logs a warning and stores nothing.
                            if (!TextUtils.isEmpty(response.getBody())) {
                                try {
                                    JSONObject object = new JSONObject(response.getBody());
                                    // optString returns "" for a missing key, so an absent field
                                    // is cached as an empty string instead of throwing.
                                    String ip = object.optString(TextDecoder.decode(new byte[]{}, 212));
                                    String city = object.optString(TextDecoder.decode(new byte[]{}, 251));
                                    String extra = object.optString(StringDecoder.decode(new byte[]{}, 141));


                                    // A body that is not valid JSON throws in the JSONObject
                                    // constructor and goes to the catch block before any of these
                                    // writes, leaving Prefs unchanged.
                                    Prefs.putString(StringDecoder.decode(new byte[]{}, 229), city);
                                    Prefs.putString(StringDecoder.decode(new byte[]{}, 146), ip);
                                    Prefs.putString(TextDecoder.decode(new byte[]{}, 44), extra);

                                    Logger.log(
                                            cityTag,
                                            TextDecoder.decode(new byte[]{}, 29) + city
                                                    + StringDecoder.decode(new byte[]{}, 138) + ip
                                                    + TextDecoder.decode(new byte[]{}, 241) + extra
                                    );
                                } catch (Exception e) {
                                    // The exception is logged and swallowed, so the caller of
                                    // loadCity never sees the failure.
                                    e.printStackTrace();
                                    Logger.log(
                                            cityTag,
                                            TextDecoder.decode(new byte[]{}, 200) + e.getMessage()
                                    );

                                }


                            } else {
                                Logger.warn(
                                        cityTag,
                                        TextDecoder.decode(new byte[]{}, 55)
                                );
                            }
                        }
                    },
                    TextDecoder.decode(new byte[]{}, 248)
            );
        }
    }


    /**
     * Returns "" when nothing has been stored under this key.
     */
    public String getCity() {
        return Prefs.getString(StringDecoder.decode(new byte[]{}, 243), "");
    }


    /**
     * Returns "" when nothing has been stored under this key.
     */
    public String getIp() {
        return Prefs.getString(StringDecoder.decode(new byte[]{}, 39), "");
    }


}
