/* Stand-in for the channel ad SDK's internal material download: a type-1 request whose body goes into the main disk cache. */
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache2.DiskCache;

import java.util.Map;

public class PreloadRequest extends BaseRequest<PreloadRequest.Result> {
    public static class Result {
        public boolean success;
    }

    public PreloadRequest(String url, RequestConfig listener) {
        super(1, url, listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Result parseResponse(RequestData data) {
        Result result = new Result();
        result.success = data.inputStream != null && DiskCache.getInstance().saveToMain(getUrl(), data.inputStream);
        return result;
    }
}
