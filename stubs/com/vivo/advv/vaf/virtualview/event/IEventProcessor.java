/* Stand-in for the template engine's event processor. */
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
