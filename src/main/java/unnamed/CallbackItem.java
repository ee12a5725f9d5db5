package unnamed;

import android.os.Parcelable;

/**
 * Parcelable of the OsmAnd AIDL API whose contents the app does not read.
 */
public final class CallbackItem extends BundleParcelable {
    public static final Parcelable.Creator<CallbackItem> CREATOR = new ParcelableCreator(31);

    public CallbackItem(int mode) {
        super(mode);
    }
}
