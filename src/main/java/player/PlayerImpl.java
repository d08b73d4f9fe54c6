/*
 * Confines a player to the thread that built it: verifyThread throws IllegalStateException when
 * called from any other thread.
 */
package player;

import java.util.ArrayList;

public class PlayerImpl {
    // The thread the player was made on, the only one allowed to use it.
    private final Thread thread = Thread.currentThread();
    public final State state = new State();

    public static final class State {
        // The player's TrackEntry items.
        public final ArrayList entries = new ArrayList();
    }

    public void verifyThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }
}
