package com.qq.e.comm.constants;

/** Stand-in for the com.qq.e SDK's load parameters: keeps the login info it is given. */
public class LoadAdParams {
    private String loginAppId;
    private String loginType;
    private String loginOpenid;
    private Object extraInfo;

    public String getLoginAppId() { return loginAppId; }
    public String getLoginType() { return loginType; }
    public String getLoginOpenid() { return loginOpenid; }
    public Object getExtraInfo() { return extraInfo; }
}
