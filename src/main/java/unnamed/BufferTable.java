/*
 * Base for tables read from a ByteBuffer window; each construction first creates the shared
 * LegacyScrollHelper if none exists yet.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class BufferTable
{
    public ByteBuffer buffer;
    public int offset;
    public int length;
    public int tableIndex;
    
    public BufferTable() {
        if (LegacyScrollHelper.sharedHelper == null) {
            LegacyScrollHelper.sharedHelper = new LegacyScrollHelper();
        }
    }

    /**
     * index counts bytes from offset; an index at or past length reads as 0.
     */
    public final int readShort(int index) {
        return (index < this.length) ? this.buffer.getShort(this.offset + index) : 0;
    }
}
