/*
 * Presents another ImmutableList in reverse order without copying it, and maps every index onto
 * the backing list. Reversing this view returns the backing list. indexOf and lastIndexOf trade
 * places, because the first match from the end is the last match in the original.
 */
package unnamed;

public final class ReverseImmutableList extends ImmutableList {
    public final transient ImmutableList original;

    public ReverseImmutableList(ImmutableList backingList) {
        this.original = backingList;
    }

    private int reverseIndex(int index) {
        return (size() - 1) - index;
    }

    /**
     * Maps an exclusive bound. With size 5, subList(1, 3) becomes original.subList(2, 4) reversed,
     * which yields original elements 3 then 2, the same as get(1) and get(2).
     */
    private int reversePosition(int index) {
        return size() - index;
    }

    @Override
    public final boolean contains(Object object) {
        return this.original.contains(object);
    }

    @Override
    public final ImmutableList reverse() {
        return this.original;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        AndroidUtils.checkPositionIndexes(fromIndex, toIndex, size());

        return this.original.subList(reversePosition(toIndex), reversePosition(fromIndex)).reverse();
    }

    @Override
    public final Object get(int index) {
        AndroidUtils.checkElementIndex(index, size());

        return this.original.get(reverseIndex(index));
    }

    @Override
    public final int indexOf(Object object) {
        final int index = this.original.lastIndexOf(object);

        return (index >= 0) ? reverseIndex(index) : -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        final int index = this.original.indexOf(object);

        return (index >= 0) ? reverseIndex(index) : -1;
    }

    @Override
    public final int size() {
        return this.original.size();
    }
}
