/*
 * Parcelable with no fields of its own; its CREATOR passes 18 to ParcelableCreator.
 */
package unnamed;

import android.os.Parcelable;

public final class ParcelableValue extends BundleParcelable {
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new ParcelableCreator(18);

    public ParcelableValue(int mode) {
        super(mode);
    }
}
