/*
 * Sends one server request for a package's channel, passing the locally read channel and the
 * package name as parameters; ChannelResponseParser parses the reply, and ChannelResponseListener
 * forwards it to the given ReadListener.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.NetworkClient;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;

public class ChannelRequester {

    public static void requestChannel(String packageName, String channel, ChannelProvider.ReadListener listener) {
        HashMap params = new HashMap();
        params.put(StringDecoder.timer(new byte[]{}, 219), channel);
        params.put(StringDecoder.timer(new byte[]{}, 46), packageName);
        NetworkClient.request(
                StringDecoder.timer(new byte[]{}, 129),
                params,
                new ChannelResponseListener(listener),
                new ChannelResponseParser()
        );
    }

}
