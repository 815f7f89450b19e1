/*
 * Holds the callback through which HttpHelper hands over the Response of a finished GET.
 */
package app.ad.splash.net.http;

import ActivityHelper.core.net.decoding.http.Response;

/** Callbacks of {@link HttpHelper}. */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    public interface ResponseCallback {
        void onResponse(Response response);
    }
}
