/*
 * A memberless marker interface for completion handlers.
 */
package tasks;

public interface Completion {
}
