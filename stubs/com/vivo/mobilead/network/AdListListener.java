/* Stand-in for the channel ad SDK's internal ad-list callback. */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdItem;

import java.util.List;

public interface AdListListener {
    void onSuccess(List<AdItem> adItems);

    void onFailed(int code, String msg);
}
