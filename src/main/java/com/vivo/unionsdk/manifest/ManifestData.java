/*
 * Collects the manifest template's entries into nine lists through add methods, and the getters
 * return those same lists rather than copies, so a caller's change shows in later reads. The lists
 * are raw, so nothing checks an entry's type.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's manifest template asks of the app: receivers, services, components, activities, meta-data and
 * resource names. */
public class ManifestData {
    private final ArrayList receivers = new ArrayList();
    /**
     * Filled by addEnabledReceiver and read back by getDynamicReceivers.
     */
    private final ArrayList enabledReceivers = new ArrayList();
    /**
     * Services are kept as ReceiverConfig entries too.
     */
    private final ArrayList services = new ArrayList();
    private final ArrayList components = new ArrayList();
    private final ArrayList activities = new ArrayList();
    private final ArrayList extras = new ArrayList();
    /**
     * Filled by addPackageName; addFeature fills drawableNames and addMetaData fills rawNames.
     */
    private final ArrayList resourceNames = new ArrayList();
    private final ArrayList drawableNames = new ArrayList();
    private final ArrayList rawNames = new ArrayList();

    public void addReceiver(ReceiverConfig config) { receivers.add(config); }
    public void addEnabledReceiver(ReceiverConfig config) { enabledReceivers.add(config); }
    public void addService(ReceiverConfig config) { services.add(config); }
    public void addComponent(ComponentEntry entry) { components.add(entry); }
    public void addActivity(ComponentEntry entry) { activities.add(entry); }
    public void addExtra(ExtraEntry entry) { extras.add(entry); }
    public void addPackageName(String name) { resourceNames.add(name); }
    public void addFeature(String name) { drawableNames.add(name); }
    public void addMetaData(String name) { rawNames.add(name); }

    /**
     * getReceivers and getStaticReceivers return this same receivers list.
     */
    public ArrayList getReceivers() { return receivers; }
    public ArrayList getDynamicReceivers() { return enabledReceivers; }
    public ArrayList getStaticReceivers() { return receivers; }
    public ArrayList getServices() { return services; }
    public ArrayList getActivities() { return activities; }
    public ArrayList getExtras() { return extras; }
    public ArrayList getResourceNames() { return resourceNames; }
    public ArrayList getDrawableNames() { return drawableNames; }
    public ArrayList getRawNames() { return rawNames; }
}
