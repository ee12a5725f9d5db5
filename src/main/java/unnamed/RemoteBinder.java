package unnamed;

import android.os.IBinder;

/**
 * Adds no behaviour of its own beyond RemoteCreator.
 */
public final class RemoteBinder extends RemoteCreator implements BitmapDescriptorFactoryDelegate {
    public RemoteBinder(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
