/*
 * A one-method hook that starts a connection when called.
 */
package connector;

public interface Connector {
    void connect();
}
