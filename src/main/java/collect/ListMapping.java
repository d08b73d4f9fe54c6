/*
 * Maps a list element by element into a new ArrayList, presized to the input's size so adding
 * never regrows it.
 */
package collect;

import mapping.Mapper;

import java.util.ArrayList;
import java.util.List;

public final class ListMapping {
    // A new list holding each element of list passed through mapper, in order.
    public static List map(List list, Mapper mapper) {
        List mapped = new ArrayList(list.size());
        for (Object item : list) {
            mapped.add(mapper.apply(item));
        }
        return mapped;
    }
}
