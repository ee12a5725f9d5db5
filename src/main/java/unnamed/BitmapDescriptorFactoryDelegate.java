package unnamed;

import android.os.IInterface;

/** The Maps bitmap descriptor factory interface. */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
}
