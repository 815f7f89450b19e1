package lib.ads.mediation.manager;

import java.util.ArrayList;
import java.util.List;

import lib.ads.mediation.model.AdItem;

/**
 * The ads queued for the full-screen ad page, by position in the order they came.
 */
public class AdDispatcher {
    private static final AdDispatcher DISPATCHER = new AdDispatcher();
    private final List<AdItem> items = new ArrayList<>();

    public static AdDispatcher getDispatcher() {
        return DISPATCHER;
    }

    /** Queues the ad and gives its position. */
    public synchronized int add(AdItem item) {
        items.add(item);
        return items.size() - 1;
    }

    /** The ad at the position, null when there is none. */
    public synchronized AdItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Lets go of the ad at the position once its page is done with it; the other positions stay. */
    public synchronized void remove(int position) {
        if (getItem(position) != null) {
            items.set(position, null);
        }
    }
}
