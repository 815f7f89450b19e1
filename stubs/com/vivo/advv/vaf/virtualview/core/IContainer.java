/* Stand-in for the template engine's container of a root node. */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
