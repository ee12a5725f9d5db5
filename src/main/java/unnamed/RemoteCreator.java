/*
 * Client-side binder proxy. Callers get a request parcel already stamped with the interface
 * descriptor from obtainRequest, fill it, and pass it to transactForResult or transactNoResult.
 * The reply is checked for a remote exception before it is returned.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client proxy of a remote binder interface: requests carry descriptor, replies are checked. */
public class RemoteCreator implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int code;

    public RemoteCreator(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        // The interface token lets the remote stub's enforceInterface confirm the request targets
        // this descriptor.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data as transaction; the caller recycles the reply. */
    public final Parcel transactForResult(Parcel data, int transaction) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transaction, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller reads
            // any data.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled here, because the caller never receives
            // it; on success the caller owns it.
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled after the transaction, so callers must not reuse it.
            data.recycle();
        }
    }

    public final void transactNoResult(Parcel data, int transaction) throws RemoteException {
        // The reply is still checked for a remote exception, then recycled at once.
        transactForResult(data, transaction).recycle();
    }
}
