/*
 * Maps the server's result code for a channel request to the provider's mode, then releases every
 * waiting callback with the returned channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.report.ReportHelper;

import app.ad.splash.util.decoder.StringDecoder3;

public class ChannelResultHandler implements ChannelProvider.ReadListener {
    public final ChannelProvider owner;

    public ChannelResultHandler(ChannelProvider held) {
        this.owner = held;
    }

    @Override
    public void onResult(int mode, String result) {
        // the server's result code decides the channel mode
        switch (mode) {
            // Code 1 selects local mode, the only mode written to ChannelPrefs, so init restores
            // it on the next start.
            case 1 : {
                ChannelProvider.setChannelMode(owner, ChannelProvider.MODE_LOCAL);
                ChannelPrefs.getInstance(ChannelProvider.getContext(owner)).setMode(ChannelProvider.MODE_LOCAL);
                break;
            }
            // Code 0 selects remote mode for this process only, and prefs keep whatever mode was
            // saved before.
            case 0 : {
                ChannelProvider.setChannelMode(owner, ChannelProvider.MODE_REMOTE);
                break;
            }
            // Any other code, for example -1, sets MODE_ERROR and reports an event whose single
            // parameter is the code as text, "-1".
            default: {
                ChannelProvider.setChannelMode(owner, ChannelProvider.MODE_ERROR);
                ReportHelper.reportEventParams(
                        ChannelProvider.getContext(owner),
                        StringDecoder3.INSTANCE(new byte[]{}, 123),
                        new String[]{String.valueOf(mode)}
                );
                break;
            }
        }

        // This runs for every code; in MODE_LOCAL the notifier ignores result and delivers the
        // provider's own channel.
        ChannelProvider.notifyCallbacks(owner, result);
    }
}
