package app.core.sdk.ads.module.impl;

import android.app.Application;
import android.content.Context;

import app.core.sdk.ads.module.callback.InitCallback;
import app.ui.dialog.StartupDialog;
import shared.module.core.api.service.contract.AdAgent;

/**
 * The gate before the deferred modules start: the startup (privacy) dialog of an {@link AdAgent}. It reports
 * ready once the user has agreed, at once when that was stored before.
 */
public class GateModule extends SdkModule {
    private final AdAgent agent;
    private InitCallback initCallback;

    public GateModule(AdAgent agent) {
        this.agent = agent;
    }

    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    @Override
    public void onApplicationCreate(Application application) {
        agent.init();
    }

    @Override
    public void init(Context context) {
        StartupDialog.getInstance().setInitCallback(initCallback);
        agent.show();
    }
}
