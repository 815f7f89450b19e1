package com.vivo.mobilead.antifraud.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the anti-fraud module's HTTP client: POSTs the body to the request's server and hands the reply
 * to the callback; on a failure the callback decides whether another attempt follows.
 */
public final class HttpClient {
    public static final int ERROR_NETWORK = 2;
    private HttpRequest request;

    public HttpClient withRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public void send(byte[] body, boolean compress, Object headers, Callback<?> callback) {
        callback.session.body = body;
        callback.session.endpoint = request.url;
        while (true) {
            int code;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (request.appId != null) {
                    conn.setRequestProperty("appId", request.appId);
                }
                if (compress) {
                    conn.setRequestProperty("Content-Encoding", "gzip");
                }
                OutputStream out = conn.getOutputStream();
                out.write(compress ? gzip(callback.session.body) : callback.session.body);
                out.close();
                code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onResponse(read(conn.getInputStream()));
                    return;
                }
            } catch (IOException e) {
                code = ERROR_NETWORK;
            }
            if (callback.onError(request.url, code)) {
                return;
            }
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** The answer to one request, with its attempt state. */
    public abstract static class Callback<T> {
        public final Session session = new Session();
        protected final boolean retry;

        public Callback(boolean retry, int maxAttempts) {
            this.retry = retry;
            session.maxAttempts = maxAttempts;
        }

        public abstract void onResponse(String response);

        /** Counts the failed attempt; true when no other attempt follows. */
        public boolean onError(String endpoint, int errorCode) {
            session.attempts++;
            return !retry || session.abort || session.attempts >= session.maxAttempts;
        }
    }

    public static final class Session {
        public boolean abort;
        public int attempts;
        public int maxAttempts;
        public byte[] body;
        public String endpoint;
    }
}
