/*
 * An empty class whose instances serve as registry values, compared by identity.
 */
package resources;

public class ResourceEntry {
}
