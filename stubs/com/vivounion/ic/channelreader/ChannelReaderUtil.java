package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/* Stand-in for the channel-reader library (outside code, not on a registry): called members only. */
public class ChannelReaderUtil {
    /** 1 when the APK carries a zip comment (v1 channel), else 2. */
    public static int getMode(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName).isRight() ? 1 : 2;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
