package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The saved state of one back stack record: its name and index. */
public final class StateRecord implements Parcelable {
    public String name;
    public int index;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
    }
}
