package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;

import java.util.Set;

/**
 * Stand-in for the public entry of the ad SDK's anti-fraud module: {@link #init} keeps the context and the
 * options and sets up the first commit's {@link DeviceIdManager}; the server id arrives through the callback.
 */
public final class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile ServerIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static void init(Context context, VivoOption vivoOption, ServerIdCallback callback) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder.context = appContext;
        option = vivoOption;
        serverIdCallback = callback;
        DeviceIdManager.getInstance().init(appContext.getPackageName(), vivoOption.getAppId());
    }

    public static ServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Receives the id the anti-fraud server gives this device, or an error code. */
    public interface ServerIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    /** Receives a device id asked for with DeviceIdFetcher.requestDeviceId. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /** The options the host gives the module. */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final boolean master;
        private final String requestUrl;
        private final Set<String> blockedSet;

        public VivoOption(String appId, String appKey, boolean master, String requestUrl, Set<String> blockedSet) {
            this.appId = appId;
            this.appKey = appKey;
            this.master = master;
            this.requestUrl = requestUrl;
            this.blockedSet = blockedSet;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public boolean isMaster() {
            return master;
        }

        /** Registration with the server runs only when the host names the server. */
        public boolean isRequestEnabled() {
            return requestUrl != null && !requestUrl.isEmpty();
        }

        /** The server address the registration request goes to. */
        public Object getRequestOption() {
            return requestUrl;
        }

        public Object getRequestExtra() {
            return appKey;
        }

        public Set<String> getBlockedSet() {
            return blockedSet;
        }
    }
}
