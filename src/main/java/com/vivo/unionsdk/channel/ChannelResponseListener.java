/*
 * Turns the channel server's parsed answer, or a load failure, into one onResult call that carries
 * a mode and the channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;

/** Maps the channel server's answer to a channel mode (1 local, 0 remote, -1 failed) for the ReadListener. */
public class ChannelResponseListener implements ResponseListener {
    private final ChannelProvider.ReadListener listener;

    public ChannelResponseListener(ChannelProvider.ReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        ChannelParseResult result = (ChannelParseResult) data;
        // A failed answer reports -1 but still passes its channel on.
        if (!result.isSuccess()) {
            listener.onResult(-1, result.getChannel());
            return;
        }
        int mode;
        try {
            // A mode that is not numeric, such as "x" or null, gives -1; any parsed number, not
            // only 1 or 0, is passed through.
            mode = Integer.parseInt(result.getMode());
        } catch (NumberFormatException e) {
            mode = -1;
        }
        listener.onResult(mode, result.getChannel());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A load failure has no channel to report, so it sends null together with -1.
        listener.onResult(-1, null);
    }
}
