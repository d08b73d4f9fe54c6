/*
 * Cancels work, with a flag saying whether a running thread may be interrupted.
 */
package futures;

public interface CancellableTask {
    void cancel(boolean mayInterruptIfRunning);
}
