package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/* Stand-in for the channel-reader library (outside code, not on a registry): called members only. */
public class V2ChannelReader {
    /** The v2 signing-block reader is not rebuilt: it finds no channel. */
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
