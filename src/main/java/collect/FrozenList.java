/*
 * A fixed-size, read-only list over its own array: AbstractList builds iteration, equals and
 * hashCode from get and size, and its default add, set and remove throw.
 */
package collect;

import java.util.AbstractList;
import java.util.Collection;

// A list that can't be changed: every change throws UnsupportedOperationException.
public final class FrozenList extends AbstractList {
    private final Object[] items;

    private FrozenList(Object[] items) {
        this.items = items;
    }

    public static FrozenList of(Object item) {
        // Wraps exactly one item, which may be null.
        return new FrozenList(new Object[] {item});
    }

    // Later changes to the given collection don't show in the copy.
    public static FrozenList copyOf(Collection items) {
        // Relies on toArray returning a fresh array, which is why the copy is independent; a null
        // collection throws NullPointerException here.
        return new FrozenList(items.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
