package ads.core.banner.listener;

/**
 * What a slot runs when its ad closes.
 */
public interface AdCloseHandler {
    interface CloseCallback {
        void run();
    }
}
