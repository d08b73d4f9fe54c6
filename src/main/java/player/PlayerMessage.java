/*
 * Carries a type and argument to a target and records whether the target took it; delivered starts
 * false.
 */
package player;

public class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object arg;
    // Whether the target took the message.
    public boolean delivered;

    public interface Target {
        void deliver(int type, Object arg) throws PlaybackException;
    }

    public PlayerMessage(Target target, int type, Object arg) {
        this.target = target;
        this.type = type;
        this.arg = arg;
    }

    /**
     * Writes the flag under this message's monitor.
     */
    public synchronized void markDelivered(boolean delivered) {
        this.delivered = delivered;
    }
}
