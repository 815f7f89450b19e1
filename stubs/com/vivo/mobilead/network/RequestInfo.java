/* Stand-in for the channel ad SDK's internal lottie-source download: a type-1 request whose body goes into the backup disk cache. */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

public class RequestInfo extends BaseRequest<Boolean> {
    public RequestInfo(String url, RequestConfig listener) {
        super(1, url, listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Boolean parseResponse(RequestData data) {
        return data.inputStream != null && DiskCache.getInstance().saveToBackup(getUrl(), data.inputStream);
    }
}
