/* Stand-in for the channel ad SDK's internal interaction request of an interactive ad: an action and its URL. */
package com.vivo.mobilead.util.interact;

public class InteractRequest {
    public final String action;
    public final String url;

    public InteractRequest(String action, String url) {
        this.action = action;
        this.url = url;
    }
}
