package com.vivo.unionsdk.manifest;

/** A meta-data entry of the manifest template: its name and expected value. */
public class ExtraEntry extends ComponentEntry {
    private final String value;

    public ExtraEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
