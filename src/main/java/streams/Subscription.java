/*
 * Base for a subscription with a cross-thread cancelled flag and an abstract dispose.
 */
package streams;

public abstract class Subscription {
    public volatile boolean cancelled;

    public abstract void dispose();
}
