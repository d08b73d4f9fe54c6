package app.codec;

import checks.Checks;

import java.io.File;
import java.io.IOException;

public class OutOfSpaceException extends IOException {

    public OutOfSpaceException(IndexOutOfBoundsException indexOutOfBoundsException) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", indexOutOfBoundsException);
    }

    public OutOfSpaceException(String str, IndexOutOfBoundsException indexOutOfBoundsException) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(str), indexOutOfBoundsException);
    }

    /**
     * Message has the form "file -> file2: str"; file2 may be null, which drops the arrow part,
     * but file must not be null.
     */
    public OutOfSpaceException(File file, File file2, String str) {
        super(describe(file, file2, str));
    }

    public OutOfSpaceException() {}

    public OutOfSpaceException(String str) {
        super(str);
    }

    // Builds "file[ -> other]: reason".
    private static String describe(File file, File file2, String str) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (file2 != null) {
            // For example "a.bin" and "b.bin" with reason "full" give "a.bin -> b.bin: full".
            sb.append(" -> " + file2);
        }
        sb.append(": ".concat(str));
        String sb2 = sb.toString();
        Checks.checkNotNull("toString(...)", sb2);
        return sb2;
    }
}
