/*
 * Holds one process-wide listener, replaced by each setCloseListener call, and passes it every
 * non-null event name; with no listener set, events are dropped.
 */
package app.sdk.base;

import app.sdk.base.common.callback.EventListener;

/** Hands event names to the one listener that a tracking plugin set. */
public final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private volatile EventListener listener;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void setCloseListener(EventListener listener) {
        this.listener = listener;
    }

    public void dispatch(String event) {
        // One read of the volatile field keeps the check and the call on the same listener.
        EventListener current = listener;
        if (current != null && event != null) {
            current.onEvent(event);
        }
    }
}
