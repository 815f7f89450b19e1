package com.dw.rsds.vivo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvodor.RealNameVerifier;

import app.ad.splash.config.keys.AppKeys;
import app.cache.store.model.vivo.VivoSdkHelper;
import app.core.sdk.ads.module.callback.InitCallback;
import app.core.sdk.host.ads.AdSdkManager;
import app.core.sdk.host.ads.StartOptions;

/** The launcher: attaches its pages to the host hub and hands it results and new intents. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        App.adAgent.init(this);
        AdSdkManager.attachPages(this, new StartOptions(new InitCallback() {
            @Override
            public void onReady() {
                onSdkReady();
            }
        }, true));
    }

    // The hub is ready (the startup dialog was passed): the channel SDK starts with the app key of the manifest,
    // the real-name gate runs, and the ad SDK starts with the channel's media id.
    void onSdkReady() {
        VivoSdkHelper.getInstance().initSdk(this, AppKeys.getAppKey(this));
        new RealNameVerifier().init(this);
        App.adAgent.loadAdSource(() -> getString(R.string.ad_media_id));
    }

    // A rewarded video that shows keeps back from the page.
    @Override
    public void onBackPressed() {
        if (!App.adAgent.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdSdkManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdSdkManager.onNewIntent(this, intent);
    }
}
