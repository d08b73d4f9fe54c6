package media;

/**
 * Wraps one immutable value for an entry in a player's track list.
 */
public class TrackEntry {
    public final Object value;

    public TrackEntry(Object value) {
        this.value = value;
    }
}
