/*
 * Client-side proxy that sends calls over an IBinder in the usual AIDL layout. Each method obtains
 * a request and a reply Parcel, writes the interface descriptor and, when there is one, a
 * parcelable argument. It then transacts with a fixed code, rethrows any exception the service
 * reported, reads an int as the boolean result and recycles both parcels in finally. The two list
 * methods also read a typed list into a List the caller supplies. The binder field must be set
 * before any method is called.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AidlService implements RemoteCallbackInterface {

    /**
     * asBinder returns this as is; while it is null, every method throws NullPointerException at
     * transact, after obtaining its parcels.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() { return this.binder; }

    public final boolean exitApp(RestartState settings) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            // A 1 marks a present, non-null parcelable, the usual AIDL convention; a null settings
            // throws NullPointerException on the next line instead of writing 0.
            data.writeInt(1);
            settings.writeToParcel(data, 0);
            // The code must match the number the service assigns to this call; flags 0 makes it a
            // two-way call that blocks until the reply arrives.
            this.binder.transact(91, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, so the result int is only
            // read after a normal return.
            reply.readException();
            // Any nonzero int counts as true.
            return reply.readInt() != 0;
        } finally {
            // The finally block returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean getFavoriteList(List favorites) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // No arguments follow the descriptor.
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            this.binder.transact(16, data, reply, 0);
            reply.readException();
            boolean success = reply.readInt() != 0;
            // The list comes after the status int, matching the order the service writes;
            // readTypedList fills the caller's list with items built by SavedFileState.CREATOR.
            reply.readTypedList(favorites, SavedFileState.CREATOR);
            return success;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean getRecordList(List records) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            this.binder.transact(54, data, reply, 0);
            reply.readException();
            boolean success = reply.readInt() != 0;
            // Same reply layout as getFavoriteList, but items are built with SavedFile.CREATOR.
            reply.readTypedList(records, SavedFile.CREATOR);
            return success;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * This and the remaining methods repeat the exitApp layout, differing only in argument type
     * and transaction code.
     */
    public final boolean addItem(AidlRequest item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean muteNavigation(ParcelableValue item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(40, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean navigate(NavigationParams item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(32, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean addGroup(SavedFileState item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean stopNavigation(GroupUpdateRequest item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean unmuteNavigation(GroupDeleteRequest item) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlInterface");
            data.writeInt(1);
            item.writeToParcel(data, 0);
            this.binder.transact(41, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
