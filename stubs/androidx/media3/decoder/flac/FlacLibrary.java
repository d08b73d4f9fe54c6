// Stand-in for the FLAC native library, which this machine lacks; available says whether it loaded.
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    public static boolean available = true;

    /**
     * Returns the field and loads no native library, unlike media3.
     */
    public static boolean isAvailable() {
        return available;
    }
}
