package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteObjects {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** The wrapper behind binder: a local one itself, a remote one as a plain proxy. */
    public static WrappedObject fromBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof WrappedObject ? (WrappedObject) local : () -> binder;
    }

    /** The object a wrapper from this process holds; null for others. */
    public static Object unwrap(WrappedObject wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).value : null;
    }
}
