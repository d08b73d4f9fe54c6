/*
 * Names six playback phases a player can report, from idle to error.
 */
package app.tasks;

public enum PlaybackState {
    idle,
    loading,
    buffering,
    ready,
    completed,
    error,
}
