/* Stand-in for the template engine's string table: gives each attribute name a stable id. */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public synchronized int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
