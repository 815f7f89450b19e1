package app.sdk.base.common.callback;

/** Gets each event name that the event dispatcher hands on. */
public interface EventListener {
    void onEvent(String event);
}
