package app.ad.splash.core.splash;

public class CacheEntry {
    public long timestamp;
    public int priority;
    public int weight;
    public String label;

    public CacheEntry(long timestamp, int priority, int weight, int count) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.weight = weight;
    }

    public CacheEntry(long timestamp, int priority, String action) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.label = action;
    }

    public CacheEntry(long timestamp, int priority, int weight, long value) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.weight = weight;
    }

    public CacheEntry(long timestamp, int priority, int weight, String description) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.weight = weight;
        this.label = description;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWeight() {
        return weight;
    }

    public String getLabel() {
        return label;
    }
}
