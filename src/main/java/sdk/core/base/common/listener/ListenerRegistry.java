package sdk.core.base.common.listener;

import sdk.core.base.common.listener.net.RealNameListener;

/** The listeners that the game sets for the real-name gate. */
public final class ListenerRegistry {
    public static volatile RealNameListener realNameListener;

    private ListenerRegistry() {
    }
}
