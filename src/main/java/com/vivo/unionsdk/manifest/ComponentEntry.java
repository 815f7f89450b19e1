package com.vivo.unionsdk.manifest;

/** A named manifest entry (component, permission, activity). */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
