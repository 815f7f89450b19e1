package app.sdk.base;

import app.sdk.base.common.callback.CloseListener;

/** Hands event names to the one listener that a tracking plugin set. */
public final class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private volatile CloseListener listener;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public void dispatch(String event) {
        CloseListener current = listener;
        if (current != null && event != null) {
            current.onClose(event);
        }
    }
}
