/* Stand-in for the template engine's event manager: processors registered per event type, events handed to them. */
package com.vivo.advv.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

}
