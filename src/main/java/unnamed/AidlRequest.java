package unnamed;

import android.os.Bundle;

/**
 * Names the GPX file that OsmAnd hides from its map.
 */
public final class AidlRequest extends BundleParcelable {
    public String fileName;

    public AidlRequest(int mode) {
        super(mode);
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        bundle.putString("fileName", this.fileName);
    }
}
