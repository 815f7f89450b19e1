package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): init settings,
 * called members only. */
public class VivoConfigInfo {
    private int appType = -1;
    private boolean passPrivacy;
    private String processName;
    private boolean selfCheck;

    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
    public boolean isPassPrivacy() { return passPrivacy; }
    public void setPassPrivacy(boolean passPrivacy) { this.passPrivacy = passPrivacy; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public boolean isSelfCheck() { return selfCheck; }
}
