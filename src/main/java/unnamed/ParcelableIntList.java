/*
 * Parcelable that pairs an int count with a list. It is written as a headed object whose field 1
 * is the count and field 2 the list; CREATOR reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableIntList extends BundleParcelable {
    public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelableCreator(4);
    public final int count;
    public List items;

    public ParcelableIntList(int intArraySize, List iList) {
        super(0);
        this.count = intArraySize;
        this.items = iList;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ActionMapper.beginObject(parcel, 20293);
        // The field 1 header declares 4 bytes, matching the single writeInt that follows.
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.count);
        ActionMapper.writeList(parcel, 2, this.items);
        // Closes the object opened at headerStart once both fields are written.
        ActionMapper.finishObject(parcel, headerStart);
    }
}
