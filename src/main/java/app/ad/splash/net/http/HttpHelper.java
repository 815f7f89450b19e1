package app.ad.splash.net.http;

import android.net.Uri;

import java.util.Map;

import ActivityHelper.core.net.decoding.http.HttpClient;
import ActivityHelper.core.net.decoding.http.Response;
import app.ad.splash.log.Logger;
import app.ad.splash.scheduler.ad.TaskScheduler;

/**
 * Asynchronous GET on the scheduler; the answer (code -1 and an empty body when none came) goes to the
 * callback on that worker thread. The url is resolved as {@link HttpClient} does.
 */
public final class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();

    private final HttpClient client = new HttpClient();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void get(final String url, Map<String, String> params, final HttpCallbacks.ResponseCallback callback,
            final String tag) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        final String target = builder.build().toString();
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Response response = client.request(target, null);
                Logger.log(tag, "GET " + target + " -> " + response.getCode());
                callback.onResponse(response);
            }
        });
    }
}
