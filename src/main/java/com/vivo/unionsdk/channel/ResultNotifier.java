/*
 * Main-thread task that gives one channel value to every callback waiting on the provider and then
 * empties the list. A null value becomes an empty string. In MODE_LOCAL the provider's stored
 * channel replaces the value, so local mode always reports the channel read from the APK or from
 * prefs.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ResultNotifier implements Runnable {
    public final ChannelProvider owner;
    public final String channel;

    public ResultNotifier(ChannelProvider owner, String channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        String realChannel = channel == null ? "" : channel;
        // The mode is checked when the task runs, not when it was posted.
        if (ChannelProvider.getChannelMode(owner) == ChannelProvider.MODE_LOCAL) {
            realChannel = ChannelProvider.peekChannel(owner);
        }

        // The size is read again on every pass, so a callback added during delivery is also called
        // before the clear below.
        for (int i = 0; i < ChannelProvider.getCallbacks(owner).size(); i++) {
            ((ChannelInfoCallback) ChannelProvider.getCallbacks(owner).get(i)).onReadResult(realChannel);
        }
        ChannelProvider.getCallbacks(owner).clear();

        String logMessage = StringDecoder.timer(new byte[]{}, 171) + realChannel;
        Logger.log(StringDecoder3.INSTANCE(new byte[]{}, 196), logMessage);
    }
}
