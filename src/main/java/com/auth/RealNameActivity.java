package com.auth;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.ad.splash.base.util.Prefs;
import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.StringDecoder;
import game.common.common.config.AuthDialogState;
import sdk.core.base.base.common.LoginManager;

/**
 * The real-name page that the real-name gate opens: logs the player in through the account SDK (the gate hears
 * the log-in and queries its server), asks the SDK for the player's real-name record, keeps the state and age
 * under the keys that the gate reads, and closes.
 */
public class RealNameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthDialogState.setShown(true);
        LoginManager.getInstance().login(this);
        VivoUnionSDK.getRealNameInfo(this, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // the gate's own keys and values (RealNameVerifier.alreadyDeviceRealName and the age check)
                Prefs.putString(StringDecoder.decode(new byte[] {}, 73),
                        isRealName ? StringCipher.decode(new byte[] {}, 77) : StringDecoder.decode(new byte[] {}, 73));
                Prefs.putInt(StringDecoder.decode(new byte[] {}, 174), age);
                finish();
            }

            @Override
            public void onGetRealNameInfoFailed() {
                finish();
            }
        });
    }
}
