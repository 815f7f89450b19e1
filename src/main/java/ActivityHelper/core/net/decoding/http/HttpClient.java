package ActivityHelper.core.net.decoding.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.configs.ConfigHelper;

/**
 * Blocking HTTP calls with time limits; call them off the main thread. A URL without a scheme (one whose
 * hidden prefix reads as "") is taken relative to the setting {@link #KEY_SERVER_URL}.
 */
public final class HttpClient {
    public static final String KEY_SERVER_URL = "server_url";
    private static final int TIMEOUT_MS = 15000;

    /** GET when the body is empty, else POST with the body. */
    public Response request(String url, String body) {
        return call(url, body, body != null && !body.isEmpty());
    }

    /** POST with the body (an empty body is sent as such). */
    public Response post(String url, String body) {
        return call(url, body, true);
    }

    private Response call(String url, String body, boolean post) {
        HttpURLConnection connection = null;
        try {
            String target = url.contains("://") ? url : ConfigHelper.getValue(KEY_SERVER_URL) + url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (post) {
                byte[] data = (body == null ? "" : body).getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, in == null ? "" : read(in));
        } catch (Exception e) {
            return new Response(-1, "");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
