/*
 * Receives one untyped result when an operation hands it over.
 */
package futures;

public interface Callback {
    void onResult(Object result);
}
