/*
 * Parcelable value of three ints and two flags, written as one framed object with five numbered
 * fields. writeToParcel opens the object, writes a header before each value and closes the object
 * with the marker that beginObject returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelInts extends BundleParcelable {
    public static final Parcelable.Creator<SafeParcelInts> CREATOR = new ParcelableCreator(15);

    public final boolean flagA;
    public final boolean flagB;
    public final int intA;
    public final int intB;
    public final int intC;

    public SafeParcelInts(int intA, boolean flagA, boolean flagB, int intB, int intC) {
        super(0);
        this.intA = intA;
        this.flagA = flagA;
        this.flagB = flagB;
        this.intB = intB;
        this.intC = intC;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = ActionMapper.beginObject(parcel, 20293);
        // Field numbers 1 to 5 follow the order intA, flagA, flagB, intB, intC. Each flag is
        // stored as the int 1 or 0.
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.intA);

        ActionMapper.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flagA ? 1 : 0);

        ActionMapper.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flagB ? 1 : 0);

        ActionMapper.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.intB);

        ActionMapper.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.intC);

        // Closes the object using the value that beginObject returned above.
        ActionMapper.finishObject(parcel, beginObjectHeader);
    }
}
