/*
 * Fetches configuration for one media id. The constructor builds a two-entry map holding the media
 * id and the current network type, and wraps it in a SignedRequest for ApiConstants.CONFIG parsed
 * by AdResponseParser. call() executes it, passes the result or the error code and message to the
 * listener, and returns the AdModel, or null after a RequestException.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.AdResponseParser;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ad.splash.util.decoder.StringDecoder3;

public class ConfigFetchTask implements Callable<AdModel> {

    private SignedRequest request;

    private ConfigListener listener;

    public ConfigFetchTask(String mediaId, ConfigListener listener) {
        this.listener = listener;

        HashMap<String, String> newParams = new HashMap<String, String>();
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 126), mediaId);

        // The network type is captured when the task is constructed, not when it runs.
        String networkType = String.valueOf(NetworkUtils.getNetworkType());
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 231), networkType);

        request = new SignedRequest(2, ApiConstants.CONFIG,
                newParams, null, new AdResponseParser());
    }

    @Override
    public AdModel call() throws Exception {
        HttpRequester requester = new HttpRequester(request);

        try {
            AdModel adModel = (AdModel) requester.execute();
            if (null != listener) {
                listener.onSuccess(adModel);
            }
            return adModel;
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailed(e.getCode(), e.getMsg());
            }
        }

        return null;
    }
}
