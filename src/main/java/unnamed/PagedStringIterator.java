/*
 * Iterates CSVReader rows one row ahead: pending holds the next row, and next returns it and reads
 * the following one. Iteration ends once readNext gives null, so pending must be filled before
 * first use. Read failures become RuntimeException, and removal is refused.
 */
package unnamed;

import com.opencsv.CSVReader;

import java.io.IOException;
import java.util.Iterator;

public final class PagedStringIterator implements Iterator {
    public CSVReader pageSource;
    public String[] pending;

    @Override
    public final boolean hasNext() {
        return this.pending != null;
    }

    @Override
    public final Object next() {
        String[] row = this.pending;
        try {
            this.pending = this.pageSource.readNext();
            return row;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("This is a read only iterator.");
    }
}
