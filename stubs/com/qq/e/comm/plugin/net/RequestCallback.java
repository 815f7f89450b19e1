package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest;
import com.qq.e.comm.plugin.net.http.HttpResponse;

/** Stand-in for the com.qq.e plug-in's request callback. */
public interface RequestCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onException(Exception exception);
}
