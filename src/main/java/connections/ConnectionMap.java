/*
 * Holds an optional map of stream listeners, kept by key.
 */
package connections;

import streams.ListenerMap;

public class ConnectionMap {
    // May be null.
    public ListenerMap listeners;
}
