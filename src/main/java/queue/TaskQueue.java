/*
 * A list of pending tasks plus the single task now in progress; pending tasks run in list order,
 * only while no task is active.
 */
package queue;

import jobs.QueuedTask;

import java.util.ArrayList;

public class TaskQueue {
    // QueuedTask items waiting to run, head first.
    public final ArrayList pending = new ArrayList();
    // The task in progress elsewhere, or null; while set, nothing else runs.
    public QueuedTask active;
}
