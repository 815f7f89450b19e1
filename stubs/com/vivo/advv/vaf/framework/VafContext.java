/* Stand-in for the template engine's context: Android context, string table, view manager, event manager. */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context context;
    private final StringLoader stringLoader = new StringLoader();
    private final ViewManager viewManager;
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager(this);
    }

    public Context forViewConstruction() {
        return context;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }
}
