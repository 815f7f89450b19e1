package app.pay.order;

import android.content.Context;

/** The app's identity for the pay SDK: ids as the manifest or config give them (text), and its context. */
public class AdConfig {
    private final Context appContext;
    private final String appId;
    private final String appName;
    private final String channel;
    private final String processName;

    public AdConfig(Context appContext, String appId, String appName, String channel, String processName) {
        this.appContext = appContext;
        this.appId = appId;
        this.appName = appName;
        this.channel = channel;
        this.processName = processName;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public String getProcessName() {
        return processName;
    }
}
