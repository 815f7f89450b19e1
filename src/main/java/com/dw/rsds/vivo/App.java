package com.dw.rsds.vivo;

import android.app.Application;
import android.content.Context;

import com.a.xw.Ivek;

import app.ad.splash.base.util.NetTimeUtils;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.net.ipcity.IpCityHelper;
import app.core.sdk.host.ads.AdSdkManager;

/** The program's Application: it hands its start to the host hub, which takes the modules along. */
public class App extends Application {
    /** The channel ad agent: every ad load, show and close goes through it. */
    public static Ivek adAgent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AdSdkManager.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
        NetTimeUtils.getInstance().scheduleCheck();
        IpCityHelper.getInstance().loadCity();
        AdSdkManager.initSdk(this);
        adAgent = new Ivek();
        adAgent.applicationOnCreate(this);
    }
}
