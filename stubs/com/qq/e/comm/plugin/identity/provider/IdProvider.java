package com.qq.e.comm.plugin.identity.provider;

import android.content.Context;

/** Stand-in for the com.qq.e plug-in's device-id provider. */
public interface IdProvider {
    String getId(Context context);
}
