package unnamed;

import android.os.Binder;

/** The binder a service broker answers a service request on. */
public final class GmsCallbacks extends Binder {
}
