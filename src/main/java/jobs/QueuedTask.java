package jobs;

/**
 * Wraps one Runnable so it can sit in a TaskQueue.
 */
public class QueuedTask {
    public final Runnable action;

    public QueuedTask(Runnable action) {
        this.action = action;
    }
}
