/*
 * Bitmap LRU cache whose capacity counts kilobytes: each entry weighs its byte count over 1024,
 * rounded down.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
    // Entry size in kilobytes.
    @Override
    public final int sizeOf(final Object key, final Object bitmap) {
        return ((Bitmap) bitmap).getByteCount() / 1024;
    }

    public BitmapCache(final int n) {
        super(n);
    }
}
