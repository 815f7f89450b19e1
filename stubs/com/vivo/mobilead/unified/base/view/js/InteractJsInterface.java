/* Stand-in for the channel ad SDK's internal JS bridge of interactive ads. */
package com.vivo.mobilead.unified.base.view.js;

public interface InteractJsInterface {
    void reportAdEvent(String event, String data);

    void downloadApp();

    Boolean isViewable();
}
