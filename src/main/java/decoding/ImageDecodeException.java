/*
 * A checked exception for failed image decodes, carrying the underlying cause and optionally a
 * message.
 */
package decoding;

public class ImageDecodeException extends Exception {
    public ImageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageDecodeException(Throwable cause) {
        super(cause);
    }
}
