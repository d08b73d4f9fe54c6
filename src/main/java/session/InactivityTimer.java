/*
 * Tracks idle time for one session, whose SessionState sits in the owner slot set at construction.
 */
package session;

public class InactivityTimer {
    // Time without activity since the last reset.
    public long elapsedMillis;
    public final Owner owner = new Owner();

    public static final class Owner {
        // The SessionState of the session this timer watches.
        public Object value;
    }

    public InactivityTimer(SessionState state) {
        // Stored as Object, so readers must cast owner.value back to SessionState.
        owner.value = state;
    }
}
