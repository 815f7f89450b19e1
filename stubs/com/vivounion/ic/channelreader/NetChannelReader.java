package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/* Stand-in for the channel-reader library (outside code, not on a registry): called members only. */
public class NetChannelReader {
    /** The channel server is not here: the callback learns that no channel was found. */
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult(null);
        }
    }
}
