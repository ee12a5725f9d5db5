package unnamed;

import java.util.AbstractList;

/** A read-only list (Guava's ImmutableList); reverse and subList are views of it. */
public abstract class ImmutableList extends AbstractList {

    public ImmutableList reverse() {
        return new ReverseImmutableList(this);
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        AndroidUtils.checkPositionIndexes(fromIndex, toIndex, size());
        return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }

    /** The array holding the elements, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int getStartOffset() {
        throw new UnsupportedOperationException();
    }

    public int getEndOffset() {
        throw new UnsupportedOperationException();
    }
}
