/*
 * Decodes a byte prefix into a Bitmap and turns BitmapFactory's null result into an exception.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import media.MalformedDataException;

import java.io.IOException;

public final class BitmapDecoding {
    // Decodes the first length bytes of data; bytes that are no image throw MalformedDataException.
    public static Bitmap decode(byte[] data, int length) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        // BitmapFactory reports undecodable data by returning null rather than throwing;
        // MalformedDataException is an IOException, so it fits the throws clause.
        if (bitmap == null) {
            throw new MalformedDataException("BitmapFactory returned null");
        }
        return bitmap;
    }
}
