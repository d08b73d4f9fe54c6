// Stand-in for the FLAC extractor; flags are its options.
package androidx.media3.decoder.flac;

import extract.ContainerExtractor;

/**
 * Keeps flags only and parses no FLAC, unlike media3.
 */
public final class FlacExtractor implements ContainerExtractor {
    public final int flags;

    public FlacExtractor(int flags) {
        this.flags = flags;
    }
}
