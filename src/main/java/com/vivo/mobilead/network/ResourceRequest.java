/*
 * Parses a downloaded resource response by recording its size and then writing its stream to the
 * disk cache under the request URL. The size comes from the stream's available byte count, and
 * from a response header only when that count is zero.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder3;

public class ResourceRequest extends BaseRequest<ResourceRequest.Result> {
    /**
     * Static, so the size reading and disk saving of every ResourceRequest instance run one at a
     * time.
     */
    private static byte[] lock = new byte[0];
    private String url;


    /**
     * 资源下载请求
     */
    public ResourceRequest(String url, RequestConfig config) {
        super(1, url, config);
        this.url = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        // 下载文件请求不添加请求头
        return null;
    }

    @Override
    public ResourceRequest.Result parseResponse(RequestData response) {
        synchronized (lock) {
            ResourceRequest.Result result = new ResourceRequest.Result();
            if (response != null) {
                try{
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // This is read before saveFile consumes the stream. available() counts
                        // bytes readable without blocking, so it can be below the full size. An
                        // IOException leaves the value at 0.
                        result.contentLength = inputStream.available();
                    }
                }catch (IOException e){

                }
            }
            try {
                if(result.contentLength == 0 && response != null &&
                        response.headers != null && response.headers.containsKey(StringDecoder3.get(new byte[]{}, 145))) {
                    String contentLength = response.headers.get(StringDecoder3.get(new byte[]{}, 219));

                    if (!TextUtils.isEmpty(contentLength)) {
                        // A non-numeric header makes parseLong throw, which the catch below
                        // swallows, leaving contentLength at 0.
                        result.contentLength = Long.parseLong(contentLength);
                    }
                }
            } catch (Exception e) {

            }

            if (response != null && response.inputStream != null) {
                DiskCache.getInstance().saveFile(this.url, response.inputStream);
            }
            return result;
        }
    }

    public static class Result {
        public long contentLength;
    }
}
