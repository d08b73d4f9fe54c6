/*
 * A map of resource entries by key whose removals are serialized on lock.
 */
package resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceRegistry {
    public final Object lock = new Object();
    // ResourceEntry by ResourceKey; concurrent, so an entry can be released while the keys are walked.
    public final Map entries = new ConcurrentHashMap();

    // Drops the entry from the registry.
    public void release(ResourceEntry entry) {
        synchronized (lock) {
            // values().remove drops only the first mapping whose value is this entry; since
            // ResourceEntry compares by identity, one instance stored under two keys needs two
            // calls.
            entries.values().remove(entry);
        }
    }
}
