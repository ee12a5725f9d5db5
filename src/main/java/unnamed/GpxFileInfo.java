package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * A GPX file shown on OsmAnd's map, as its AIDL service lists them.
 */
public final class GpxFileInfo extends BundleParcelable {
    public static final Parcelable.Creator<GpxFileInfo> CREATOR = new ParcelableCreator(34);

    public String fileName;

    public GpxFileInfo(int mode) {
        super(mode);
    }

    @Override
    public final void restoreFromBundle(Bundle bundle) {
        this.fileName = bundle.getString("fileName");
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        bundle.putString("fileName", this.fileName);
    }
}
