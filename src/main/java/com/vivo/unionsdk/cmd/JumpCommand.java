package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the game service to open one of its pages (the jump type) with the given parameters. */
public class JumpCommand extends BaseCommand {
    private final Activity activity;
    private final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map params) {
        super(20000);
        this.activity = activity;
        this.jumpType = jumpType;
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                putParam(String.valueOf(e.getKey()), e.getValue());
            }
        }
        putParam("jumpType", jumpType);
    }

    public int getJumpType() {
        return jumpType;
    }

    public Activity getActivity() {
        return activity;
    }
}
