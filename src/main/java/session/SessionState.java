/*
 * Holds one mutable idle flag for a session.
 */
package session;

public class SessionState {
    public boolean idle;
}
