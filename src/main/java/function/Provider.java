/*
 * Supplies one untyped value on demand, taking no arguments.
 */
package function;

public interface Provider {
    Object get();
}
