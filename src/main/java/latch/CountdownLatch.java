/*
 * Holds a countdown, a released flag that signal sets under mutex, and any failure from counting
 * past zero.
 */
package latch;

public class CountdownLatch {
    public final Object mutex = new Object();
    public boolean released;
    // Countdowns left before the latch is released.
    public long count;
    // Set when the latch is counted down past zero.
    public Throwable failure;

    public CountdownLatch(long count) {
        this.count = count;
    }

    /**
     * Only sets released: it neither checks nor changes count, and wakes no one waiting on mutex.
     */
    public void signal() {
        synchronized (mutex) {
            released = true;
        }
    }
}
