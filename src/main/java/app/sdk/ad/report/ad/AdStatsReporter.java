/*
 * Builds string-keyed maps and hands them either to the event tracker held in EventTrackerHolder
 * or to Reporter.sendReport, always off the caller's thread. reportState puts two on/off flags
 * into a map and initializes the tracker. initTracker does the same with a caller's map, but only
 * when checkConfig finds the stored setting's flag equal to 1. reportAd waits one second, gathers
 * fields of the ad item into a map, may record a value in adValues, and sends the map. The shared
 * timer is added to the next ad report only when nonzero and is cleared after sending.
 */
package app.sdk.ad.report.ad;

import android.text.TextUtils;

import com.configs.ConfigHelper;
import com.vivo.ad.model.b;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;
import app.sdk.common.ad.stats.EventTrackerHolder;
import app.sdk.common.ad.stats.api.EventTracker;
import app.ad.splash.log.Logger;
import app.sdk.common.ad.util.Reporter;
import app.ad.splash.util.ThreadHelper;
import app.sdk.common.common.ad.AppConfig;

public class AdStatsReporter {
    /**
     * Set outside this class; a nonzero value goes into the next reportAd map and is reset to 0
     * only after sendReport returns without throwing.
     */
    public static int timer = 0;
    // ad id -> value read from the ad's JSON info
    public static HashMap<String, String> adValues = new HashMap();

    /**
     * The tracker is initialized on a new thread, so the debug log at the end can run before or
     * after that initialization.
     */
    public static void reportState(final boolean state, final boolean isGran) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read inside the thread, so a tracker set after reportState is called but before
                // the thread runs is still used; when it is null nothing is sent.
                if (EventTrackerHolder.PREF_KEY_TAG != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String stateKey = app.ad.splash.util.decoder.StringDecoder3.decode(new byte[]{
                    }, 87);
                    String stateOnValue = app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                    }, 247);
                    String stateOffValue = app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                    }, 38);
                    // Each boolean picks one of two fixed values from StringDecoder, so the map
                    // always holds exactly two entries.
                    hashMap.put(stateKey, state ? stateOnValue : stateOffValue);
                    String granKey = app.ad.splash.util.decoder.StringDecoder3.decode(new byte[]{
                    }, 186);
                    String granOnValue = StringDecoder.decode(new byte[]{
                    }, 102);
                    String granOffValue = StringDecoder3.decode(new byte[]{
                    }, 27);
                    hashMap.put(granKey, isGran ? granOnValue : granOffValue);
                    EventTrackerHolder.PREF_KEY_TAG.initialize(AppConfig.getContextHolder().getApplication(), app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                    }, 15), hashMap);
                }
            }
        }).start();
        Logger.debug(app.ad.splash.util.decoder.StringDecoder3.decode(new byte[]{
        }, 51), app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
        }, 188) + state + StringDecoder3.decode(new byte[]{
        }, 127) + isGran);
    }

    // Reads the stored setting and tells whether its flag is 1.
    private static boolean checkConfig() {
        String settingKey = app.ad.splash.util.decoder.StringDecoder3.decode(new byte[]{
        }, 184);
        // An empty or missing setting takes the else branch and returns false.
        String configJson = ConfigHelper.loadSetting(settingKey);
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                String checkKey = app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                }, 187);
                // getInt throws JSONException when its value is not a number; the catch below
                // turns that into false.
                if (jsonObject.has(checkKey)) {
                    int anInt = jsonObject.getInt(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                    }, 105));
                    Logger.debug(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
                    }, 138), StringDecoder3.decode(new byte[]{
                    }, 114) + anInt);
                    // Only exactly 1 enables tracking; 0 or 2 both return false.
                    return anInt == 1;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Logger.debug(StringDecoder3.decode(new byte[]{
            }, 245), StringDecoder3.decode(new byte[]{
            }, 148));
            return false;
        }
    }

    public static void reportAd(final b adItem) {
        // The body runs after a 1000 ms delay, not on the caller's thread.
        ThreadHelper.runDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.debug(StringDecoder3.decode(new byte[]{
                }, 83), StringDecoder3.decode(new byte[]{
                }, 101) + adItem.toString());
                // Any exception in this block skips the whole report, logs a message and leaves
                // timer unchanged.
                try {
                    HashMap hashMap = new HashMap();
                    String idKey = app.ad.splash.util.decoder.StringDecoder3.decode(new byte[]{
                    }, 108);
                    hashMap.put(idKey, adItem.L());
                    String adContent = adItem.D();
                    String str = StringDecoder3.decode(new byte[]{
                    }, 173);
                    // adValues is written only when L() is non-null and D() contains the marker
                    // string; an exception here, such as unparsable JSON, also skips the report.
                    if (adItem.L() != null && !TextUtils.isEmpty(adContent) && adContent.contains(str)) {
                        String json = adItem.H().s();
                        JSONObject jsonObject = new JSONObject(json);
                        // A later ad with the same L() overwrites the earlier entry; optString
                        // yields an empty string when the key is absent.
                        AdStatsReporter.adValues.put(adItem.L(), jsonObject.optString(StringDecoder3.decode(new byte[]{
                        }, 147)));
                    }
                    // Concatenating with "" turns the values into strings, e.g. a number 3 is
                    // stored as "3".
                    hashMap.put(StringDecoder3.decode(new byte[]{
                    }, 211), "" + adItem.n());
                    hashMap.put(StringDecoder3.decode(new byte[]{
                    }, 177), "" + adItem.l());
                    String onValue = StringDecoder.decode(new byte[]{
                    }, 83);
                    String offValue = StringDecoder.decode(new byte[]{
                    }, 20);
                    // The boolean from e0() chooses between two fixed values, as in reportState.
                    hashMap.put(StringDecoder.decode(new byte[]{
                    }, 236), adItem.e0() ? onValue : offValue);
                    // Fields taken from H() are added only when it is non-null, so the map may
                    // lack these keys.
                    if (adItem.H() != null) {
                        String json = adItem.H().s();
                        JSONObject jsonObject = new JSONObject(json);
                        hashMap.put(StringDecoder3.decode(new byte[]{
                        }, 187), adItem.H().e());
                        hashMap.put(StringDecoder.decode(new byte[]{
                        }, 27), jsonObject.optString(StringDecoder.decode(new byte[]{
                        }, 37)));
                    }
                    if (adItem.g() != null) {
                        hashMap.put(StringDecoder.decode(new byte[]{
                        }, 182), adItem.g().e());
                    }
                    // A zero timer is omitted rather than sent; e.g. 5 is sent as "5".
                    if (AdStatsReporter.timer != 0) {
                        hashMap.put(StringDecoder.decode(new byte[]{
                        }, 103), "" + AdStatsReporter.timer);
                    }
                    String reportKey = StringDecoder3.decode(new byte[]{
                    }, 109);
                    Reporter.sendReport(AppConfig.getContextHolder().getContext(), reportKey, hashMap);
                    // Clearing here ties each timer value to one report.
                    AdStatsReporter.timer = 0;
                } catch (Exception e) {
                    Logger.debug(StringDecoder3.decode(new byte[]{
                    }, 134), StringDecoder.decode(new byte[]{
                    }, 210));
                }
            }
        }, 1000L);
    }

    public static void initTracker(final HashMap hashMap) {
        // checkConfig runs synchronously on the caller's thread; when it returns false no thread
        // starts and nothing is logged.
        if (!checkConfig()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventTracker tracker = EventTrackerHolder.PREF_KEY_TAG;
                if (tracker != null) {
                    tracker.initialize(AppConfig.getContextHolder().getApplication(), StringDecoder3.decode(new byte[]{
                    }, 17), hashMap);
                }
            }
        }).start();
        // Logged right after the thread starts, possibly before initialize has run.
        Logger.debug(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{
        }, 108), StringDecoder.decode(new byte[]{
        }, 178) + hashMap.toString());
    }
}
