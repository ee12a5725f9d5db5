/*
 * A binder proxy that passes its binder, descriptor and code to RemoteCreator.
 */
package unnamed;

import android.os.IBinder;

public final class BinderInterfaceProxy extends RemoteCreator implements AccountAccessor {
    public BinderInterfaceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
