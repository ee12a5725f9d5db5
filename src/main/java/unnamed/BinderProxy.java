/*
 * Holds an assignable IBinder and returns it from asBinder, which may be null.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy implements RemoteInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
