package app.codec;

import java.io.File;
import java.io.IOException;

public class OutOfSpaceException extends IOException {

    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    public OutOfSpaceException(String explanation, IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(explanation), cause);
    }

    /**
     * Message has the form "file -> other: reason"; other may be null, which drops the arrow part,
     * but file must not be null.
     */
    public OutOfSpaceException(File file, File other, String reason) {
        super(describe(file, other, reason));
    }

    public OutOfSpaceException() {}

    public OutOfSpaceException(String message) {
        super(message);
    }

    // Builds "file[ -> other]: reason".
    private static String describe(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            // For example "a.bin" and "b.bin" with reason "full" give "a.bin -> b.bin: full".
            sb.append(" -> " + other);
        }
        sb.append(": ".concat(reason));
        return sb.toString();
    }
}
