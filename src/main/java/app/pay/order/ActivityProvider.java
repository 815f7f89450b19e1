/*
 * Collects the pay SDK's start values through one setter per field. Each field keeps its Java
 * default (null or 0) until its setter runs, and this class reads none of them back itself.
 */
package app.pay.order;

import android.content.Context;

/** The start parameters of the pay SDK, made from an {@link AdConfig}. */
public class ActivityProvider {
    private Context context;
    private int appId;
    private int appCode;
    private String processName;
    private int channel;
    private String source;
    private int status;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
