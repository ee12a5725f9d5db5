/*
 * Binder proxy typed as RemoteInterface; all three constructor arguments pass straight to
 * RemoteCreator.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteCreator implements RemoteInterface {
    public ServiceBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
