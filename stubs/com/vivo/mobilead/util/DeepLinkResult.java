/* Stand-in for the channel ad SDK's internal result of opening a deep link. */
package com.vivo.mobilead.util;

public class DeepLinkResult {
    public boolean success;
    public int errorCode;
    public String errorMessage = "";
}
