/*
 * Tracks the connection to a remote AIDL service for its CallbackHolder owner. On connect it
 * clears the owner's binding and retry flags and wraps the binder in a proxy unless a matching
 * local implementation is found. It then registers the owner's initialization listener through a
 * raw binder transaction. A failed registration, a disconnect or a dead binding each release the
 * owner and schedule a rebind. A null binding releases it and reports failure without rebinding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class OsmAndServiceConnection implements ServiceConnection {
    public final CallbackHolder owner;

    public OsmAndServiceConnection(CallbackHolder callbackHolder) {
        this.owner = callbackHolder;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        DebugLog.log("pk: OsmAnd AIDL binding died: " + componentName);
        owner.release();
        CallbackHolder.scheduleRebind(owner);
    }

    @Override
    public final void onNullBinding(ComponentName componentName) {
        DebugLog.log("pk: OsmAnd AIDL returned a null binding: " + componentName);
        owner.release();
        // Unlike the other failure paths there is no rebind here; onBindingFailed is called
        // instead.
        owner.onBindingFailed();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RemoteCallbackInterface remoteCallbackInterface;
        boolean registered = false;
        CallbackHolder callbackHolder = this.owner;
        // Both flags are cleared first, whatever the outcome below.
        callbackHolder.binding = false;
        callbackHolder.retrying = false;
        if (iBinder == null) {
            remoteCallbackInterface = null;
        } else {
            // A binder in the same process returns its own implementation here. Any other binder,
            // or one whose local interface is a different type, gets an AidlService proxy that
            // sends calls through the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("net.osmand.aidlapi.IOsmAndAidlInterface");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteCallbackInterface)) {
                AidlService aidlService = new AidlService();
                aidlService.binder = iBinder;
                remoteCallbackInterface = aidlService;
            } else {
                remoteCallbackInterface = (RemoteCallbackInterface) queryLocalInterface;
            }
        }
        callbackHolder.service = remoteCallbackInterface;
        DebugLog.log("pk: OsmAnd AIDL service connected: " + componentName);
        RemoteCallbackInterface service = callbackHolder.service;
        if (service != null) {
            try {
                OsmAndCallbackStub listener = callbackHolder.initListener;
                AidlService aidlService = (AidlService) service;
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean accepted;
                try {
                    // transaction 63 registers the initialization listener with the service
                    data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
                    data.writeStrongInterface(listener);
                    // Flag 0 makes the call synchronous, so reply holds the result when transact
                    // returns.
                    aidlService.binder.transact(63, data, reply, 0);
                    // Rethrows any exception the service wrote before the result int is read; a
                    // non-zero int counts as accepted.
                    reply.readException();
                    accepted = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                registered = accepted;
            } catch (RemoteException e) {
                // Only the stack trace is printed; registered stays false, so the block below
                // releases and rebinds.
                e.printStackTrace();
            }
        }
        // registered is still false after a null service, a RemoteException or a zero reply, and all
        // three release and rebind.
        if (!registered) {
            DebugLog.log("pk" + ": Unable to register OsmAnd initialization listener");
            CallbackHolder ownerCallbackHolder = this.owner;
            ownerCallbackHolder.release();
            CallbackHolder.scheduleRebind(ownerCallbackHolder);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        DebugLog.log("pk: OsmAnd AIDL service disconnected: " + componentName);
        CallbackHolder callbackHolder = this.owner;
        callbackHolder.release();
        CallbackHolder.scheduleRebind(callbackHolder);
    }
}
