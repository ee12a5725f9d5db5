/*
 * A parcelable result with its own creator. Each unparcelled instance is built in mode 0 and then
 * fills itself from the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The sign-in service's answer to a recorded consent. */
public final class ConsentResultData extends BundleParcelable {
    public static final Parcelable.Creator<ConsentResultData> CREATOR = new Parcelable.Creator<ConsentResultData>() {
        @Override
        public ConsentResultData createFromParcel(Parcel in) {
            ConsentResultData data = new ConsentResultData();
            data.readFromParcel(in);
            return data;
        }

        @Override
        public ConsentResultData[] newArray(int size) {
            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            return new ConsentResultData[size];
        }
    };

    public ConsentResultData() {
        super(0);
    }
}
