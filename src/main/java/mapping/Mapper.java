/*
 * A one-argument function from one untyped value to another.
 */
package mapping;

public interface Mapper {
    Object apply(Object value);
}
