/*
 * A checked exception with a message, thrown by player message targets.
 */
package player;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
