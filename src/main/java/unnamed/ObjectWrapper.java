/*
 * Wraps any object in a Binder registered as a local interface under RemoteObjects.DESCRIPTOR, so
 * asBinder returns the wrapper itself.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper extends Binder implements WrappedObject {
    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
        attachInterface(this, RemoteObjects.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
