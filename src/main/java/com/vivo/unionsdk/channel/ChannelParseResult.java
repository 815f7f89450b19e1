package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/** The channel server's answer: channel, channel mode and whether the request succeeded. */
public class ChannelParseResult extends ParsedData {
    private String channel;
    private String mode;
    private boolean success;

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getMode() { return mode; }
    public void setStatus(String mode) { this.mode = mode; }
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
}
