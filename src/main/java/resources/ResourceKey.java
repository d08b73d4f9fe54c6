/*
 * An empty class whose instances act as registry keys, compared by identity.
 */
package resources;

public class ResourceKey {
}
