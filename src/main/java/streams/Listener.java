/*
 * A single-method listener that is told to dispatch.
 */
package streams;

public interface Listener {
    void dispatch();
}
