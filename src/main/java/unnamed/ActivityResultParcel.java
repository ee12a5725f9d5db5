/*
 * Parcelable result holding a type, a code and an Intent for passing through a Parcel.
 * writeToParcel places three numbered fields between beginObject and finishObject, and CREATOR, a
 * ParcelableCreator built with 5, reads them back.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultParcel extends BundleParcelable {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ParcelableCreator(5);
    public final int type;
    public final int code;
    public final Intent data;

    public ActivityResultParcel(int type, int code, Intent intent) {
        super(0);
        this.type = type;
        this.code = code;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObject needs the start position returned here, so every field write must sit
        // between these two calls.
        int start = ActionMapper.beginObject(parcel, 20293);
        ActionMapper.writeHeader(parcel, 1, 4);
        parcel.writeInt(type);
        ActionMapper.writeHeader(parcel, 2, 4);
        parcel.writeInt(code);
        ActionMapper.writeParcelable(parcel, 3, data, flags);
        ActionMapper.finishObject(parcel, start);
    }
}
