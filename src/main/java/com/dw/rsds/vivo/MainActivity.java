package com.dw.rsds.vivo;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.splash.log.Logger;
import app.core.sdk.ads.module.callback.InitCallback;
import app.core.sdk.host.ads.AdSdkManager;
import app.core.sdk.host.ads.CloseListener;

/** The launcher: attaches its pages to the host hub and hands it results and new intents. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        AdSdkManager.attachPages(this, new CloseListener(new InitCallback() {
            @Override
            public void onReady() {
                onSdkReady();
            }
        }, true));
    }

    // The hub is ready: the startup dialog was passed and the deferred modules started.
    void onSdkReady() {
        Logger.info("MainActivity", "ready");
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
