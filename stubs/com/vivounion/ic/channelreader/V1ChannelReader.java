package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.util.zip.ZipFile;

/* Stand-in for the channel-reader library (outside code, not on a registry): called members only. */
public class V1ChannelReader {
    /** The channel written as the APK's zip comment (v1-signed APKs). */
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return new ChannalInfo(comment == null ? null : comment.trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
