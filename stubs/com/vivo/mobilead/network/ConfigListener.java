/* Stand-in for the channel ad SDK's internal remote-config callback. */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdModel;

public interface ConfigListener {
    void onSuccess(AdModel adModel);

    void onFailed(int code, String msg);
}
