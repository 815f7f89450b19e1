/*
 * Runs a device real-name check and the startup flow around it. init runs once, guarded by the
 * static inited flag. It registers a login-close listener and then either launches
 * RealNameActivity or, when login is not required and the policy switch is set, shows the privacy
 * policy after a one-second delay. Each login close calls queryDeviceRealNameInfo. Unless a result
 * is already stored, that method posts encoded device identifiers on a background task.
 * processBody saves the response fields to Prefs. tryShowAuthDialog then tells the registered
 * RealNameListener on the main thread when the stored state and age mark an adult.
 */
package com.melvodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.auth.RealNameActivity;
import com.device.info.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import game.common.common.config.AuthDialogState;
import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.StringDecoder;
import sdk.core.base.base.common.LoginManager;
import sdk.core.base.base.config.RealNameSwitches;
import sdk.core.base.common.MainThread;
import sdk.core.base.common.core.BackgroundTask;
import sdk.core.base.common.core.TaskExecutor;
import sdk.core.base.common.listener.ListenerRegistry;
import sdk.core.base.common.listener.net.RealNameListener;
import ActivityHelper.core.net.decoding.http.HttpClient;
import ActivityHelper.core.net.decoding.http.Response;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.util.common.MessageCodec;
import app.sdk.core.util.common.Logger;
import sdk.ads.core.common.util.ThreadHelper;
import sdk.core.sdk.config.LoginConfig;
import sdk.core.sdk.config.PrivacyPolicyHelper;

/**
 * Instances have no fields of their own, so any instance behaves the same; persistent state lives
 * in Prefs and in the static inited flag.
 */
public class RealNameVerifier {
    private static final String TAG = StringCipher.decode(new byte[] {}, 56);
    /**
     * Static and public, so it guards init across all instances; it is set only after the close
     * listener is registered, and nothing here resets it.
     */
    public static boolean inited;
    /**
     * 判断是否已实名
     */
    private boolean alreadyDeviceRealName() {
        // Only an exact match with one decoded marker returns true; a missing value (default
        // empty), the other compared value, or anything else returns false.
        String realNameState = Prefs.getString(StringDecoder.decode(new byte[] {}, 73), "");
        if(realNameState.isEmpty()) return false;
        if(realNameState.equals(StringDecoder.decode(new byte[] {}, 73))) return false;
        if(realNameState.equals(StringCipher.decode(new byte[] {}, 77))) return true;
        return false;
    }

    private String getDeviceQueryParams() {
        // All puts share one try, so a JSONException skips the remaining fields while the partial
        // object is still logged and encoded; the last field is always empty.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringCipher.decode(new byte[] {}, 147), DeviceInfo.getChannelId());
            obj.put(StringDecoder.decode(new byte[] {}, 161), DeviceInfo.getAppName2());
            obj.put(StringDecoder.decode(new byte[] {}, 20), DeviceInfo.getOrInitDeviceKey());
            obj.put(StringDecoder.decode(new byte[] {}, 0), DeviceInfo.getPrefString());
            obj.put(StringCipher.decode(new byte[] {}, 141), DeviceInfo.getSerialNumber2());
            obj.put(StringCipher.decode(new byte[] {}, 22), DeviceInfo.getOaid());
            obj.put(StringCipher.decode(new byte[] {}, 191), DeviceInfo.getCachedHardwareValue());
            obj.put(StringCipher.decode(new byte[] {}, 224), "");
        } catch (JSONException e) {

        }
        Logger.log(StringCipher.decode(new byte[] {}, 17), StringCipher.decode(new byte[] {}, 200) + obj.toString());
        // The encoded text is appended as is to the URL prefix by queryDeviceRealNameInfo.
        return MessageCodec.encode(obj.toString());
    }

    /**
     * Prefs is written only when the code field equals the expected success value. A missing field
     * makes getString or getInt throw, which is caught and logged. Earlier writes stay: if the
     * count is absent, the timestamp is kept but the final flag is not set.
     */
    private void processBody(String body) {
        if (body != null && !body.isEmpty()) {
            try {
                JSONObject object = new JSONObject(body);
                String code = object.getString(StringDecoder.decode(new byte[] {}, 62));
                Logger.log(StringDecoder.decode(new byte[] {}, 77), StringCipher.decode(new byte[] {}, 132) + object);

                if(code == null || code.isEmpty() || !code.equals(StringDecoder.decode(new byte[] {}, 47))) {
                    Logger.log(StringDecoder.decode(new byte[] {}, 150), StringDecoder.decode(new byte[] {}, 43) + code);
                    return;
                }

                String timeStamp = object.getString(StringDecoder.decode(new byte[] {}, 117));
                if(timeStamp != null && !timeStamp.isEmpty()) {
                    Prefs.putString(StringDecoder.decode(new byte[] {}, 72), timeStamp);
                }

                int times = object.getInt(StringDecoder.decode(new byte[] {}, 118));
                Prefs.putInt(StringDecoder.decode(new byte[] {}, 199), times);

                // Written last, so the flag is true only after both earlier fields were read.
                Prefs.putBoolean(StringDecoder.decode(new byte[] {}, 8), true);
            } catch (JSONException e) {
                Logger.log(StringDecoder.decode(new byte[] {}, 93), StringDecoder.decode(new byte[] {}, 182) + e.toString());
            }
        } else {
            Logger.log(StringCipher.decode(new byte[] {}, 111), StringCipher.decode(new byte[] {}, 45));
        }
    }

    private void queryDeviceRealNameInfo() {
        String prevResult = Prefs.getString(StringCipher.decode(new byte[] {}, 111), "");
        Logger.log(StringCipher.decode(new byte[] {}, 34), StringDecoder.decode(new byte[] {}, 13) + prevResult);
        // a stored result means the query is not needed again
        if (prevResult != null && !prevResult.isEmpty()) {
            return;
        }

        String prefix = DeviceInfo.decryptString(StringDecoder.decode(new byte[] {}, 91), StringCipher.decode(new byte[] {}, 58));
        String deviceQueryParams = getDeviceQueryParams();
        // All request data travels in the URL; the POST body is empty.
        final String url = prefix + deviceQueryParams;
        Logger.log(StringDecoder.decode(new byte[] {}, 219), StringCipher.decode(new byte[] {}, 14) + url);

        // The network call runs through TaskExecutor so the calling thread is not blocked; url is
        // final so the anonymous task can capture it.
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void doInBackground() {
                HttpClient req = new HttpClient();
                Response response = req.post(url, "");
                // A null or non-200 response only logs; neither processBody nor tryShowAuthDialog
                // runs.
                if (response != null && response.getCode() == 200) {
                    String body = response.getBody();
                    processBody(body);
                    // Runs even when processBody returned early, so the check uses whatever Prefs
                    // already held.
                    tryShowAuthDialog();
                } else {
                    Logger.log(StringDecoder.decode(new byte[] {}, 190),
                            StringDecoder.decode(new byte[] {}, 138));
                }
            }
        });
    }

    private void tryShowAuthDialog() {
        // Posting to the main handler moves the state check and the listener callback onto the
        // main thread, since doInBackground runs on a worker.
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean shown = AuthDialogState.isShown();

                Logger.log(StringCipher.decode(new byte[] {}, 222), StringCipher.decode(new byte[] {}, 22) + alreadyDeviceRealName() + StringCipher.decode(new byte[] {}, 182) + shown);
                // alreadyDeviceRealName is evaluated only when shown is true.
                if (shown  && alreadyDeviceRealName()) {
                    // The default of 0 means a missing age never passes the 18 check.
                    int age = Prefs.getInt(StringDecoder.decode(new byte[] {}, 174), 0);
                    if (age >= 18) {
                        RealNameListener listener = ListenerRegistry.realNameListener;
                        if(listener != null) {
                            listener.onAdultVerified();
                        }
                    }
                }
            }
        });
    }

    public void init(final Context context) {
        Logger.info(StringDecoder.decode(new byte[] {}, 175), StringCipher.decode(new byte[] {}, 45) + inited);
        if(inited) return;

        // Every close of the login flow triggers a query, which itself returns early once a result
        // is stored.
        LoginManager.getInstance().setCloseListener(new LoginManager.CloseListener() {
            @Override
            public void onFinish(int userType) {
                Logger.log(StringDecoder.decode(new byte[] {}, 49), StringCipher.decode(new byte[] {}, 90));
                queryDeviceRealNameInfo();
            }
        });
        inited = true;

        boolean adult = RealNameSwitches.getInstance().isAdult();
        boolean policyShown = RealNameSwitches.getInstance().isPolicyShown();
        Logger.info(StringCipher.decode(new byte[] {}, 155), StringDecoder.decode(new byte[] {}, 12) + policyShown + StringCipher.decode(new byte[] {}, 169) + adult);
        // The adult switch wins: the activity is launched and the privacy-policy branch is skipped
        // entirely.
        if(adult) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RealNameActivity.class.getName());
                // From an Activity, the launch joins its task and overridePendingTransition(0, 0)
                // removes the animation. Any other Context needs FLAG_ACTIVITY_NEW_TASK, or
                // startActivity throws.
                if(context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable th) {
                // Launch failures are only printed; inited is already true, so init will not
                // retry.
                th.printStackTrace();
            }
        } else {
            // The policy is shown only when login is not required and policyShown is set; the 1000
            // ms delay runs it after init returns rather than inside it.
            if(!LoginConfig.isLoginRequired()) {
                if(policyShown) {
                    ThreadHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PrivacyPolicyHelper.getInstance().callShowPrivacyPolicy(context);
                            } catch (InterruptedException e) {
                                // callShowPrivacyPolicy declares InterruptedException; it is
                                // printed and the policy step is dropped.
                                e.printStackTrace();
                            }
                        }
                    }, 1000L);
                }
            }
        }
    }
}
