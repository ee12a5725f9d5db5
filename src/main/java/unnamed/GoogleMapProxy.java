package unnamed;

import android.os.IBinder;

/** Client proxy of the Maps service's map (IGoogleMapDelegate). */
public final class GoogleMapProxy extends RemoteCreator {
    public GoogleMapProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
