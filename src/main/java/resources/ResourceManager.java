/*
 * Names the keys to release from a shared registry and leaves flushing to subclasses.
 */
package resources;

import java.util.Set;

public abstract class ResourceManager {
    public final ResourceRegistry registry;
    // The ResourceKey items to release, or null for every registered entry.
    public Set keys;

    protected ResourceManager(ResourceRegistry registry) {
        this.registry = registry;
    }

    public abstract void flush();
}
