/*
 * Builds and runs one ad-list request. The constructor turns its arguments, together with
 * preferences, network type, app config, screen size and a device token, into a parameter map.
 * That map goes into a SignedRequest for ApiConstants.AD_LIST, parsed by a ModelListParser chosen
 * by loadAdMode and action. All of that device and config state is read once, at construction.
 * call() runs the request through HttpRequester, passes the outcome to the listener and returns
 * the parsed list, or null after a RequestException.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenInfo;
import com.vivo.ad.token.TokenProvider;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.ModelListParser;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.LoadModeParams;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AdListTask implements Callable<List<AdItem>> {

    /**
     * Built once in the constructor; each call() wraps it in a new HttpRequester, so repeated
     * calls send the same parameters.
     */
    private SignedRequest request;

    private AdListListener listener;

    public AdListTask(String positionId, String mediaId, int loadAdMode, int subLoadAdMode, int maxPlayTime, int minPlayTime, int screenSize, Map<String, String> adCount, HashMap<String, String> dots, AdListListener listener, int action, int delayTime, String ext1, String resolution, int net, int backUrlInfo) {
        this.listener = listener;
        HashMap<String, String> newParams = new HashMap<>();
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 113), positionId);
        newParams.put(StringDecoder.timer(new byte[]{}, 49), ext1);
        // adCount is copied after the position and ext1 entries, so an adCount key equal to either
        // one replaces it, and every later put here overrides adCount in turn.
        if (adCount != null) {
            newParams.putAll(adCount);
        }
        // -1 means no delay, so the key is left out. Any other value, 0 included, is sent as text.
        if (delayTime != -1) {
            String delayTimes = String.valueOf(delayTime);
            newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 214), delayTimes);
        }

        if (!TextUtils.isEmpty(resolution)) {
            newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 94), resolution);
        }

        // A net of 0 leaves the key out entirely rather than sending "0".
        if (net != 0) {
            String nets = String.valueOf(net);
            newParams.put(StringDecoder.timer(new byte[]{}, 75), nets);
        }

        // This is always put, but in load mode 2 the same key is written again below. For example,
        // backUrlInfo 1 with loadAdMode 2 sends the fixed mode-2 value, not "1".
        String params = String.valueOf(backUrlInfo);
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 189), params);

        // A null or empty mediaId becomes "", so its key is always present with a non-null value.
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = "";
        }

        // 按加载模式补充参数
        switch (loadAdMode) {
            case 2:
                // Reads a stored int and falls back to 1 when nothing is stored.
                String rewardVideoSwitch = String.valueOf(PrefsManager.getPrefs().getInt(StringDecoder.timer(new byte[]{}, 234), 1));
                newParams.put(StringDecoder.timer(new byte[]{}, 241), rewardVideoSwitch);
                params = StringDecoder3.INSTANCE(new byte[]{}, 255);
                newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 189), params);
                break;
            case 4:
                params = String.valueOf(subLoadAdMode);
                newParams.put(StringDecoder.timer(new byte[]{}, 238), params);
                break;
            case 5:
                String nativeViewSwitch = String.valueOf(action);
                newParams.put(StringDecoder.timer(new byte[]{}, 88), nativeViewSwitch);
                break;
            default:
                // Every mode other than 2, 4 and 5 takes this branch and sends the current network
                // type.
                String bannerSwitch = String.valueOf(NetworkUtils.getNetworkType());
                newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 45), bannerSwitch);
                break;
        }

        params = String.valueOf(maxPlayTime);
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 30), params);
        newParams.put(StringDecoder.timer(new byte[]{}, 240), mediaId);

        // dots becomes JSON and then Base64. If the JSON is null or empty, the key is omitted.
        String dotsToJson = HttpUtils.mapToJson(dots);
        if (!TextUtils.isEmpty(dotsToJson)) {
            dotsToJson = HttpUtils.base64Encode(dotsToJson);
            newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 195), dotsToJson);
        }

        // Put without checking the returned value.
        dotsToJson = AppConfig.getInstance().getConfigParam();
        newParams.put(StringDecoder.timer(new byte[]{}, 51), dotsToJson);

        // Added only on vivo phones when the config flag is on, and the value depends on
        // loadAdMode.
        if (SystemUtils.isVivoPhone() && AppConfig.getInstance().isConfigEnabled()) {
            params = LoadModeParams.getInstance().getParam(loadAdMode);
            newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 179), params);
        }

        Context context = AppManager.getInstance().getContext();

        // Without a context, both the screen width and height and the token are skipped.
        if (context != null) {
            ScreenInfo screenInfo = ScreenInfoManager.getInstance().getScreenInfo(context);
            if (screenInfo != null) {
                int screenWidth = screenInfo.getWidth();
                int screenHeight = screenInfo.getHeight();
                String screenWidthStr = String.valueOf(screenWidth);
                newParams.put(StringDecoder.timer(new byte[]{}, 170), screenWidthStr);
                String screenHeightStr = String.valueOf(screenHeight);
                newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 215), screenHeightStr);
            }
            // Checked separately from the config flag above, so the token is sent on any vivo
            // phone that has a context.
            if (SystemUtils.isVivoPhone()){
                String token = TokenProvider.getToken(context, null);
                newParams.put(StringDecoder.timer(new byte[]{}, 193), token);
            }

        }

        // Both conditions must hold. For example, maxPlayTime 3 with loadAdMode 5 sends no minimum
        // play time.
        if (2 == maxPlayTime && 5 == loadAdMode) {
            String minPlayTimes = String.valueOf(minPlayTime);
            newParams.put(StringDecoder.timer(new byte[]{}, 118), minPlayTimes);
        }

        String screenSizes = String.valueOf(screenSize);
        newParams.put(StringDecoder3.INSTANCE(new byte[]{}, 67), screenSizes);

        request = new SignedRequest(2, ApiConstants.AD_LIST, newParams, null, new ModelListParser(loadAdMode, action));
    }

    @Override
    public List<AdItem> call() throws Exception {

        HttpRequester requester = new HttpRequester(request);

        try {
            // This unchecked cast relies on the ModelListParser given at construction producing a
            // list of AdItem.
            List<AdItem> adItems = (List<AdItem>) requester.execute();
            if (listener != null) {
                // The listener runs on whichever thread calls call(), before the list is returned.
                listener.onSuccess(adItems);
            }
            return adItems;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailed(e.getCode(), e.getMsg());
            }
        }
        // Reached only after a RequestException, so null marks failure for callers that use the
        // return value.
        return null;
    }
}
