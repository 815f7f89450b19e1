package com.qq.e.comm.constants;

/** Stand-in for the com.qq.e SDK's load parameters: keeps the login info it is given. */
public class LoadAdParams {
    private String loginAppId;
    private String loginType;
    private String loginOpenid;
    private Object extraInfo;

    public String getLoginAppId() { return loginAppId; }
    public void setLoginAppId(String loginAppId) { this.loginAppId = loginAppId; }
    public String getLoginType() { return loginType; }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public String getLoginOpenid() { return loginOpenid; }
    public void setLoginOpenid(String loginOpenid) { this.loginOpenid = loginOpenid; }
    public Object getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Object extraInfo) { this.extraInfo = extraInfo; }
}
