package streams;

import java.util.LinkedHashMap;

// Listener items by key.
public class ListenerMap extends LinkedHashMap {
}
