/*
 * Lets a wrapping extractor expose the extractor it delegates to.
 */
package extract;

public interface ContainerExtractor {
    // The extractor that does the work: this one, unless it wraps another.
    default ContainerExtractor getImplementation() {
        return this;
    }
}
