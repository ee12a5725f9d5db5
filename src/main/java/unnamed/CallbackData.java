package unnamed;

import android.os.Parcelable;

/**
 * Parcelable of the OsmAnd AIDL API whose contents the app does not read.
 */
public final class CallbackData extends BundleParcelable {
    public static final Parcelable.Creator<CallbackData> CREATOR = new ParcelableCreator(33);

    public CallbackData(int mode) {
        super(mode);
    }
}
