/* Stand-in for the channel ad SDK's internal listener of a light-component page's events. */
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsListener {
    void onComponentEvent(String event, String data);
}
