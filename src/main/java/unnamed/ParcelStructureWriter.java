/*
 * Writes and scans length-prefixed fields in a Parcel. beginField writes a header made of a length
 * placeholder and the field id, then on its next call goes back to fill in the previous field's
 * length. skipToField reads the same headers to jump forward field by field inside the window from
 * startPosition to endPosition. createSubParcel starts a nested writer at the current data
 * position that shares the three caches and indents its prefix by two spaces.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelStructureWriter extends StructuredParcel {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int position;
    public final String prefix;
    public int nextFieldId;
    /**
     * Maps each field id to the offset of its length slot, so beginField can patch that slot
     * later. A repeated id overwrites the earlier offset.
     */
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public int currentFieldId;

    public ParcelStructureWriter(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap a, ArrayMap b, ArrayMap c) {
        super(a, b, c);
        this.currentFieldId = -1;
        this.nextFieldId = -1;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    public ParcelStructureWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(0), new ArrayMap(0), new ArrayMap(0));
    }

    @Override
    public final ParcelStructureWriter createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int endPosition = this.position;
        // While no header has been skipped past, position still equals startPosition, so the
        // sub-writer takes this writer's end instead.
        if (endPosition == this.startPosition) {
            endPosition = this.endPosition;
        }
        String str = this.prefix;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append("  ");
        return new ParcelStructureWriter(parcel, dataPosition, endPosition, stringBuilder.toString(), this.primaryCache, this.secondaryCache, this.tertiaryCache);
    }

    @Override
    public final boolean skipToField(int fieldId) {
        while (this.position < this.endPosition && this.nextFieldId != fieldId) {
            // Ids are compared as decimal strings, so 10 sorts before 9. Once the last id read
            // sorts after the wanted one, the scan gives up.
            if (String.valueOf(this.nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            int position = this.position;
            parcel.setDataPosition(position);
            int length = parcel.readInt();
            this.nextFieldId = parcel.readInt();
            // The length counts from the start of the header, so position plus length lands on the
            // next header.
            this.position = position + length;
        }
        return this.nextFieldId == fieldId;
    }

    @Override
    public final void beginField(int fieldId) {
        int nextFieldId = this.currentFieldId;
        SparseIntArray sparseIntArray = this.fieldPositions;
        Parcel parcel = this.parcel;
        if (nextFieldId >= 0) {
            nextFieldId = sparseIntArray.get(nextFieldId);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(nextFieldId);
            // The previous field's length is the distance from its header to the current position.
            // For example, a header at 100 and a position of 140 writes 40.
            parcel.writeInt(dataPosition - nextFieldId);
            parcel.setDataPosition(dataPosition);
        }
        this.currentFieldId = fieldId;
        sparseIntArray.put(fieldId, parcel.dataPosition());
        // Placeholder length, replaced when the next beginField runs.
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
