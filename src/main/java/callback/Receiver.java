/*
 * A single-method callback that takes one untyped value and returns nothing.
 */
package callback;

public interface Receiver {
    void accept(Object value);
}
