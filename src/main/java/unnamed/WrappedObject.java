package unnamed;

import android.os.IInterface;

/** An object passed to or from the Maps service inside a binder. */
public interface WrappedObject extends IInterface {
}
