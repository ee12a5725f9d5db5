/*
 * Describes one emoji entry, picked by index, in the metadata buffer held by the ValueSlot.
 * getBufferWrapper positions a per-thread BufferWrapper on the entry by following relative
 * offsets. getCodepointAt and toString then read the entry's fields through that wrapper, and an
 * absent field reads as 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * One reusable wrapper per thread. Each getBufferWrapper call on a thread repositions that
     * same object, so a wrapper obtained earlier must not be relied on after another call.
     */
    public static final ThreadLocal threadLocal;
    public final int index;
    public final ValueSlot metadata;
    /**
     * ActionHandler.checkSpan writes this, setting bit 4 while keeping the low two bits.
     */
    public volatile int checkState;

    static {
        threadLocal = new ThreadLocal();
    }

    public EmojiMetadata(ValueSlot metadata, int index) {
        super();
        this.checkState = 0;
        this.metadata = metadata;
        this.index = index;
    }

    /**
     * Position is zero-based; codepoint n is read 4 * n bytes into the vector.
     */
    public final int getCodepointAt(int position) {
        BufferWrapper wrapper = this.getBufferWrapper();
        int offset = wrapper.readShort(16);
        if(offset == 0) {
            return 0;
        }

        // the codepoint vector starts after its length prefix
        return wrapper.buffer.getInt((wrapper.buffer.getInt(offset + wrapper.tableIndex) + (offset + wrapper.tableIndex) + 4) + position * 4);
    }

    public final BufferWrapper getBufferWrapper() {
        ThreadLocal local = EmojiMetadata.threadLocal;
        Object wrapper = ((BufferWrapper)local.get());
        if(wrapper == null) {
            wrapper = new BufferWrapper();
            local.set(wrapper);
        }

        MetadataBuffer list = (MetadataBuffer) this.metadata.value;
        int offset = list.readShort(6);
        if(offset != 0) {
            offset += list.tableIndex;
            // The entry slot is the vector start plus its 4-byte length plus index * 4, e.g. index
            // 2 is 12 bytes in; the int there is an offset relative to the slot itself.
            int position = ((list.buffer.getInt(offset) + offset) + 4 + this.index * 4);
            position = list.buffer.getInt(position) + position;
            ByteBuffer buffer = list.buffer;
            ((BufferWrapper)wrapper).buffer = buffer;
            if(buffer != null) {
                ((BufferWrapper)wrapper).tableIndex = position;
                ((BufferWrapper)wrapper).offset = position - (buffer.getInt(position));
                ((BufferWrapper)wrapper).length = ((BufferWrapper)wrapper).buffer.getShort(((BufferWrapper)wrapper).offset);
                return ((BufferWrapper)wrapper);
            }

            ((BufferWrapper)wrapper).tableIndex = 0;
            ((BufferWrapper)wrapper).offset = 0;
            ((BufferWrapper)wrapper).length = 0;
        }

        return ((BufferWrapper)wrapper);
    }

    @Override
    public final String toString() {
        int offset;
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        BufferWrapper wrapper = this.getBufferWrapper();
        offset = wrapper.readShort(4);
        builder.append(Integer.toHexString((offset != 0 ? wrapper.buffer.getInt(offset + wrapper.tableIndex) : offset)));
        builder.append(", codepoints:");
        wrapper = this.getBufferWrapper();
        offset = wrapper.readShort(16);
        if(offset == 0) {
            offset = 0;
        }
        else {
            offset = offset + wrapper.tableIndex;
            // Reads the codepoint vector's length, which bounds the loop below.
            offset = wrapper.buffer.getInt(wrapper.buffer.getInt(offset) + offset);
        }

        int position = 0;
        while(position < offset) {
            builder.append(Integer.toHexString(this.getCodepointAt(position)));
            builder.append(" ");
            ++position;
        }

        return builder.toString();
    }
}
