/*
 * Holds a replaceable PlaybackController reference, which may be null.
 */
package playback;

public class PlaybackHolder {
    public PlaybackController controller;
}
