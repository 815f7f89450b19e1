/* Stand-in for the channel ad SDK's internal back-link info of a click: keeps what it is given. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    private final String backUrl;
    private final String buttonName;

    public BackUrlInfo(String backUrl, String buttonName) {
        this.backUrl = backUrl;
        this.buttonName = buttonName;
    }

}
