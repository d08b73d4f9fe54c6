/*
 * Holds one mutable entry reference that describes a stream.
 */
package streams;

public class StreamInfo {
    public Object entry;
}
