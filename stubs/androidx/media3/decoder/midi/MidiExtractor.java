// Stand-in for the MIDI extractor.
package androidx.media3.decoder.midi;

import extract.ContainerExtractor;

public final class MidiExtractor implements ContainerExtractor {
}
