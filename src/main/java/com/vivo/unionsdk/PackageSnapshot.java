/*
 * Indexes what an app declares into four maps keyed by each entry's getName(), plus its meta-data
 * bundle. Adding an entry whose name is already present replaces the earlier one.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ComponentEntry;
import com.vivo.unionsdk.manifest.ReceiverConfig;

import java.util.HashMap;
import java.util.Map;

/** What the installed app declares, by name: receivers, activities, services, permissions and meta-data. */
public class PackageSnapshot {
    private final Map<String, ReceiverConfig> receivers = new HashMap<>();
    private final Map<String, ReceiverConfig> activities = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> names = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    public void addReceiver(ReceiverConfig config) { receivers.put(config.getName(), config); }
    public void addActivity(ReceiverConfig config) { activities.put(config.getName(), config); }
    public void addService(ComponentEntry entry) { services.put(entry.getName(), entry); }
    public void addName(ComponentEntry entry) { names.put(entry.getName(), entry); }
    public void setMetaData(Bundle metaData) { this.metaData = metaData; }
    public Bundle getMetaData() { return metaData; }

    /**
     * The getters hand back the live, untyped maps, so callers' changes show here; getProviderMap
     * returns the activities map and getDynamicReceiverMap the names map.
     */
    public Map getReceiverMap() { return receivers; }
    public Map getProviderMap() { return activities; }
    public Map getServiceMap() { return services; }
    public Map getDynamicReceiverMap() { return names; }
}
