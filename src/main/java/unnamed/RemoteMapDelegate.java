/*
 * RemoteCreator subtype with no added behaviour, passing binder, descriptor and type to the base.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteMapDelegate extends RemoteCreator {
    public RemoteMapDelegate(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
