/* Stand-in for the channel ad SDK's internal callback of interaction requests. */
package com.vivo.mobilead.util.interact;

public interface InteractCallback {
    void onInteract(InteractRequest request);
}
