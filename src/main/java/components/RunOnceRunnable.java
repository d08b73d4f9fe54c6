/*
 * Keeps a replaceable Runnable reference so a runner can drop it after use.
 */
package components;

public class RunOnceRunnable {
    // Cleared once it has run.
    public Runnable task;

    public RunOnceRunnable(Runnable task) {
        this.task = task;
    }
}
