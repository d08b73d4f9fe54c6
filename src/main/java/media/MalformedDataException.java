/*
 * An IOException for input bytes that can't be parsed, with a message.
 */
package media;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public MalformedDataException(String message) {
        super(message);
    }
}
