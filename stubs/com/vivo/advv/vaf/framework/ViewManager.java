/*
 * Stand-in for the template engine's view manager: builders registered by node type, nodes built from them, and the
 * rp unit (750 rp = screen width).
 */
package com.vivo.advv.vaf.framework;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import java.util.HashMap;
import java.util.Map;

public class ViewManager {
    private final VafContext context;
    private final Map<String, ViewBase.IBuilder> builders = new HashMap<>();

    public ViewManager(VafContext context) {
        this.context = context;
    }

    public void registerBuilder(String type, ViewBase.IBuilder builder) {
        builders.put(type, builder);
    }

    public ViewBase newView(String type) {
        ViewBase.IBuilder builder = builders.get(type);
        return builder == null ? null : builder.build(context, new ViewCache());
    }

    public int rp2px(double rp) {
        int screenWidth = context.forViewConstruction().getResources().getDisplayMetrics().widthPixels;
        return (int) (rp * screenWidth / 750);
    }
}
