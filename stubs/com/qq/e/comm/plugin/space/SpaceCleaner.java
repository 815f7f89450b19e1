package com.qq.e.comm.plugin.space;

import android.content.Context;

/** Stand-in for the com.qq.e plug-in's cleaner of an old storage layout; there is no old layout here. */
public class SpaceCleaner {
    private final Context context;

    public SpaceCleaner(Context context) {
        this.context = context;
    }

    public SpaceCleaner prepare() {
        return this;
    }

    public void release() {
    }
}
