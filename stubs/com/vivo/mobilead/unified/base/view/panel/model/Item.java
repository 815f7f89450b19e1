/* Stand-in for the channel ad SDK's internal clicked item of a panel: where it was clicked. */
package com.vivo.mobilead.unified.base.view.panel.model;

public class Item {
    private final int x;
    private final int y;

    public Item(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
