/* Stand-in for the channel ad SDK's internal network manager: the current network type as a number string. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.NetworkUtils;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentNetworkType() {
        return String.valueOf(NetworkUtils.getNetworkType());
    }
}
