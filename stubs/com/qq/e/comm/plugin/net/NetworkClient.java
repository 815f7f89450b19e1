package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the com.qq.e plug-in's network client: runs each request with HttpURLConnection on a pool
 * (high priority on its own pool) and hands the status or the exception to the callback.
 */
public class NetworkClient {
    private static final int TIMEOUT_MS = 10000;
    private static final NetworkClient INSTANCE = new NetworkClient();
    private final ExecutorService highPool = Executors.newFixedThreadPool(2);
    private final ExecutorService lowPool = Executors.newSingleThreadExecutor();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void submit(final HttpRequest request, NetworkTask.Priority priority, final RequestCallback callback) {
        (priority == NetworkTask.Priority.High ? highPool : lowPool).execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }

    private HttpResponse execute(HttpRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                in.close();
            }
            return new HttpResponse(status);
        } finally {
            conn.disconnect();
        }
    }
}
