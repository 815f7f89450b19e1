/*
 * Makes sure the material at a URL is in the disk cache. It returns 0 on success and 1 on failure,
 * mirroring each outcome to the listener. A null URL fails at once, and a cache hit succeeds
 * without any network use. Otherwise it downloads through a PreloadRequest with retries.
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.ad.splash.util.decoder.StringDecoder3;

public class PreloadTask implements Callable<Integer> {

    /**
     * 预加载URL
     */
    private String url;

    private PreloadListener listener;

    /**
     * mediaId is accepted but never stored or used.
     */
    public PreloadTask(String mediaId, String url, PreloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (null == url) {
            if (listener != null) {
                // A null URL is reported with fixed error code 402122, and no request is made.
                listener.onFailed(new AdError(402122, StringDecoder3.INSTANCE(new byte[]{}, 247), null, null));
            }
            return 1;
        }

        // 检测本地有没有已存在的广告缓存单位
        boolean hasCache = DiskCache.getInstance().containsMain(url);
        String preloadCacheInfo = StringDecoder3.INSTANCE(new byte[]{}, 46) + hasCache;
        LogUtil.info(StringDecoder3.INSTANCE(new byte[]{}, 122), preloadCacheInfo);
        // When the main entry is already cached, it returns 0 immediately and skips the download.
        if (hasCache) {
            if (null != listener) {
                listener.onSuccess();
            }
            return 0;
        }

        // 加载素材
        PreloadRequest requestInfo = new PreloadRequest(url, null);
        HttpRequester requester = new HttpRequester(requestInfo);

        try {
            // Passes 3 to requestWithRetry. A RequestException that escapes it is mapped to an
            // AdError with the same code and message.
            requester.requestWithRetry(3);
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailed(new AdError(e.getCode(), e.getMsg(), null, null));
            }
            return 1;
        }

        //*** 广告加载成功 ***//
        if (null != listener) {
            listener.onSuccess();
        }

        return 0;
    }
}
