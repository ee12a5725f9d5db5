/*
 * Client-side binder proxy that asks a remote maps factory for its delegates. Each method sends a
 * request parcel with a transaction code, reads a strong binder from the reply and wraps it. If
 * the binder's object lives in this process, queryLocalInterface returns it and it is used
 * directly; otherwise a proxy for the named interface is built. A null binder gives a null result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapsFactoryProxy extends RemoteCreator {

	public final CameraUpdateFactoryProxy getCameraUpdateFactory() throws RemoteException {
		// Transaction code 4 carries no arguments of its own.
		Parcel reply = transactForResult(this.obtainRequest(), 4);
		IBinder binder = reply.readStrongBinder();
		CameraUpdateFactoryProxy result = null;
		if (binder != null) {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
			if (localInterface instanceof CameraUpdateFactoryProxy) {
				result = (CameraUpdateFactoryProxy) localInterface;
			} else {
				result = new CameraUpdateFactoryProxy(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 2);
			}
		}
		// The reply is recycled only after the binder has been read from it.
		reply.recycle();
		return result;
	}

	public final RemoteMapDelegate newMapView(WrappedObject wrapper, GoogleMapOptions options) throws RemoteException {
		Parcel parcel = obtainRequest();
		// Arguments for transaction 3 are written in a fixed order, the wrapper's interface first
		// and then the map options.
		ParcelCodec.writeInterface(parcel, wrapper);
		ParcelCodec.writeParcelable(parcel, options);
		Parcel reply = transactForResult(parcel, 3);
		IBinder binder = reply.readStrongBinder();
		RemoteMapDelegate result = null;
		if (binder != null) {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
			if (localInterface instanceof RemoteMapDelegate) {
				result = (RemoteMapDelegate) localInterface;
			} else {
				result = new RemoteMapDelegate(binder, "com.google.android.gms.maps.internal.IMapViewDelegate", 2);
			}
		}
		reply.recycle();
		return result;
	}

	public final BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException {
		Parcel parcel = obtainRequest();
		parcel = transactForResult(parcel, 5);
		IBinder binder = parcel.readStrongBinder();
		BitmapDescriptorFactoryDelegate result = null;
		if (binder != null) {
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			if (localInterface instanceof BitmapDescriptorFactoryDelegate) {
				result = (BitmapDescriptorFactoryDelegate) localInterface;
			} else {
				// Without a local object, the binder is wrapped in a RemoteBinder, which the
				// return type requires to be a BitmapDescriptorFactoryDelegate.
				result = new RemoteBinder(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 2);
			}
		}
		parcel.recycle();
		return result;
	}
	
	/**
	 * All parameters go straight to RemoteCreator.
	 */
	public MapsFactoryProxy(IBinder remote, String interfaceName, int transactionTooLargeCode) {
		super(remote, interfaceName, transactionTooLargeCode);
	}

}
