/*
 * Parcelable that holds one bitmap, saved to a bundle and read back from it under the key
 * "bitmap".
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

public final class BitmapParcelable extends BundleParcelable {
    public static final Parcelable.Creator<BitmapParcelable> CREATOR = new ParcelableCreator(1);

    public Bitmap bitmap;

    public BitmapParcelable(int mode) {
        super(mode);
    }

    @Override
    public final void restoreFromBundle(Bundle bundle) {
        // The class loader is set before reading, so the bundle can unparcel the Bitmap entry.
        bundle.setClassLoader(Bitmap.class.getClassLoader());
        this.bitmap = bundle.getParcelable("bitmap");
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        bundle.putParcelable("bitmap", this.bitmap);
    }
}
