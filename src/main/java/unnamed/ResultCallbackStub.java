/*
 * Server-side binder stub for result-receiver callbacks. It attaches itself under the descriptor
 * so local lookups find it, and forwards transaction 1 to the owner.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The binder a result receiver gets its results on (transaction 1: code, optional bundle). */
public final class ResultCallbackStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
    public final BinderParcelable owner;

    public ResultCallbackStub(BinderParcelable owner) {
        this.owner = owner;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code falls through to the default Binder handling.
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // Rejects requests that were not stamped with this descriptor.
        data.enforceInterface(DESCRIPTOR);
        int resultCode = data.readInt();
        // An int flag comes before the optional bundle: nonzero means a Bundle follows, and zero
        // gives the owner null.
        owner.onCallback(resultCode, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        return true;
    }
}
