/*
 * Base for a recorder with a cross-thread stopped flag and an abstract flush.
 */
package recording;

public abstract class Recorder {
    public volatile boolean stopped;

    // Writes out what is still buffered.
    public abstract void flush();
}
