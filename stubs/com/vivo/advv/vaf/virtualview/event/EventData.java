/* Stand-in for the template engine's event record handed to an event processor. */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public EventData(ViewBase vb, View view) {
        this.mVB = vb;
        this.mView = view;
    }
}
