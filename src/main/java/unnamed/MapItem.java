package unnamed;

import android.os.Parcelable;

/**
 * Parcelable of the OsmAnd AIDL API whose contents the app does not read.
 */
public final class MapItem extends BundleParcelable {
    public static final Parcelable.Creator<MapItem> CREATOR = new ParcelableCreator(32);

    public MapItem(int mode) {
        super(mode);
    }
}
