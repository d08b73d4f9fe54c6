/*
 * Immutable record describing one block: its offset, item count, per-item lengths, stride, row and
 * column counts, flags and codec list. The constructor only assigns, so the lengths array is
 * shared with the caller rather than copied.
 */
package app.codec;

import collect.FrozenList;

public final class BlockInfo {
    public final int count;
    public final int[] lengths;
    public final FrozenList codec;
    public final int offset;
    public final int stride;
    public final int flags;
    public final int columns;
    public final int rows;

    public BlockInfo(int offset, int count, int[] lengths, int stride, int rows, int columns, int flags, FrozenList codec) {
        this.offset = offset;
        this.lengths = lengths;
        this.count = count;
        this.stride = stride;
        this.rows = rows;
        this.columns = columns;
        this.flags = flags;
        this.codec = codec;
    }
}
