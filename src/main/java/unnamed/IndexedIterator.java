/*
 * Walks a read-only list by position, from 0 up to its current count, and rejects removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedIterator implements Iterator
{
    public final ReadOnlyList source;
    public int index;

    public IndexedIterator(ReadOnlyList source)
    {
        this.source = source;
    }

    @Override
    public final boolean hasNext()
    {
        // The count is read again on each call, so items added to the list during iteration are
        // still returned.
        return index < source.count();
    }

    @Override
    public final Object next()
    {
        if (!hasNext())
        {
            throw new NoSuchElementException();
        }
        int current = index;
        index = index + 1;
        return source.get(current);
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
