/*
 * Pairs a mutable reference count with the callback to call on release; nothing in this class
 * changes the count.
 */
package counting;

public class ReferenceCounter {
    public int refCount;
    public final Callback callback;

    public interface Callback {
        void onReleased();
    }

    public ReferenceCounter(int refCount, Callback callback) {
        this.refCount = refCount;
        this.callback = callback;
    }
}
