/*
 * A one-constant enum whose DONE stands for a finished result.
 */
package tasks;

public enum Results {
    DONE,
}
