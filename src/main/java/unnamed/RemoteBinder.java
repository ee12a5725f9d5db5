package unnamed;

import android.os.IBinder;

/**
 * Adds no behaviour of its own beyond BaseProxy.
 */
public final class RemoteBinder extends BaseProxy implements Marker {
    public RemoteBinder(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
