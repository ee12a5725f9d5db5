package unnamed;

import android.os.Parcelable;

/**
 * Parcelable of the OsmAnd AIDL API whose contents the app does not read.
 */
public final class FileDetails extends BundleParcelable {
    public static final Parcelable.Creator<FileDetails> CREATOR = new ParcelableCreator(30);

    public FileDetails(int mode) {
        super(mode);
    }
}
