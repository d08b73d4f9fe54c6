package playback;

/**
 * A playback controller that reports whether it is active and can refresh.
 */
public interface PlaybackController {
    boolean isActive();

    void refresh();
}
