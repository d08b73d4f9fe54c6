/*
 * A waiting flag that is volatile, so other threads see its changes.
 */
package state;

public class PendingState {
    public volatile boolean waiting;
}
