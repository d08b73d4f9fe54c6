/*
 * A stream that can be closed through its single method.
 */
package streams;

public interface Stream {
    void close();
}
