/*
 * View onto a range of a parent ImmutableList that reads the parent's backing array instead of
 * copying it. Offsets are relative to the parent's start. Index checks run against this view's
 * size before the index is translated into the parent's range.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parentList;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList(ImmutableList parentList, int offset, int size) {
        this.parentList = parentList;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return this.parentList.internalArray();
    }

    @Override
    public final int getStartOffset() {
        return this.parentList.getStartOffset() + this.offset;
    }

    @Override
    public final int getEndOffset() {
        // For example, a parent starting at 2, with offset 3 and size 4, gives start 5 and end 9.
        return this.parentList.getStartOffset() + this.offset + this.size;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        AndroidUtils.checkPositionIndexes(fromIndex, toIndex, this.size);
        // Checks the range against this view, then shifts it into parent indexes. For example,
        // offset 3 with range 1 to 2 asks the parent for 4 to 5.
        return this.parentList.subList(this.offset + fromIndex, this.offset + toIndex);
    }

    @Override
    public final Object get(int index) {
        AndroidUtils.checkElementIndex(index, this.size);
        return this.parentList.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
