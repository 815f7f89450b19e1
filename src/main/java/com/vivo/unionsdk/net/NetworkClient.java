/*
 * request copies the params into a new map, so the caller's later changes don't reach the task (a
 * null map stays null), starts the task on AsyncTask's shared pool and returns it at once;
 * requestData is the same call.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/** Starts an HTTP POST (a DataLoadTask) on the thread pool. */
public final class NetworkClient {
    private NetworkClient() {
    }

    public static DataLoadTask request(String url, Map params, ResponseListener listener, ResponseParser parser) {
        DataLoadTask task = new DataLoadTask(params == null ? null : new HashMap(params), url, listener, parser);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public static DataLoadTask requestData(String url, Map params, ResponseListener listener, ResponseParser parser) {
        return request(url, params, listener, parser);
    }
}
