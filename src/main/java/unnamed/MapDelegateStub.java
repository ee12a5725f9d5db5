/*
 * Binder stub whose incoming calls are dispatched by the stubType fixed at construction. Type 0
 * decodes sign-in callback codes and posts only code 8's result to a handler. Type 1 hands the
 * call to handleTransaction. Any other type treats code 1 as the map being ready: it wraps the map
 * delegate, stores it on the fragment, adds a marker at the fragment's address, moves the camera
 * there and shows the address. Types 0 and other cast this to a subclass, so a subclass must pass
 * the type that matches it.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

public abstract class MapDelegateStub extends Binder implements IInterface
{

    /**
     * This default reports every code as unhandled for type 1; a subclass overrides it to read the
     * arguments and write the reply itself.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply)
    {
        return false;
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        int stubType = this.stubType;
        switch(stubType) {
            case 0:{
                // Codes above LAST_CALL_TRANSACTION are system transactions offered to Binder
                // first. One the base class declines falls through without an interface check and
                // reaches the default case.
                if(code > IBinder.LAST_CALL_TRANSACTION) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                }
                else {
                    // Reads and checks the interface token the caller wrote at the start of the
                    // parcel. It must come before any argument read, and a mismatch throws
                    // SecurityException.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                SignInCallbackStub callbacks = (SignInCallbackStub) this;
                switch(code) {
                    case 3:{
                        // Arguments are read in the order the caller wrote them; codes 3, 4, 6, 7
                        // and 9 only consume theirs before the success reply.
                        ConnectionResult connectionData = (ConnectionResult) ParcelCodec.readParcelable(data, ConnectionResult.CREATOR);
                        AccountResultData accountResult = (AccountResultData) ParcelCodec.readParcelable(data, AccountResultData.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        break;
                    }
                    case 4:{
                        Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        break;
                    }
                    case 6:{
                        Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        break;
                    }
                    case 7:{
                        Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        break;
                    }
                    case 8:{
                        SignInResultData result = (SignInResultData) ParcelCodec.readParcelable(data, SignInResultData.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        // Posting to the callbacks' handler moves handling of the result off the
                        // binder thread onto that handler's thread.
                        DispatchRunnable runnable = new DispatchRunnable(callbacks, result, 5, false);
                        callbacks.handler.post(runnable);
                        break;
                    }
                    case 9:{
                        ConsentResultData consentResult = (ConsentResultData) ParcelCodec.readParcelable(data, ConsentResultData.CREATOR);
                        ParcelCodec.ensureFullyRead(data);
                        break;
                    }
                    default:{
                        // Unknown codes return false with nothing written to the reply.
                        return false;
                    }
                }
                // Marks the reply as successful, so the caller's exception check passes.
                reply.writeNoException();
                return handled;
            }
            case 1:{
                if(code > IBinder.LAST_CALL_TRANSACTION) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                }
                else {
                    data.enforceInterface(getInterfaceDescriptor());
                }

                handled = this.handleTransaction(code, data, reply);
                return handled;
            }
            default:{
                if(code > IBinder.LAST_CALL_TRANSACTION) {
                    if(super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                }
                else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                OnMapReadyCallbackStub mapCallback = (OnMapReadyCallbackStub) this;

                if(code == 1) {
                    IBinder binder = data.readStrongBinder();
                    GoogleMapProxy mapDelegate;
                    if(binder == null) {
                        mapDelegate = null;
                    }
                    else {
                        // Reuses a local GoogleMapProxy when the binder has one. Otherwise, as for
                        // a binder from another process, it wraps the binder in a new proxy of
                        // type 2.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        if((localInterface instanceof GoogleMapProxy)) {
                            mapDelegate = ((GoogleMapProxy) localInterface);
                        }
                        else {
                            mapDelegate = new GoogleMapProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 2);
                        }
                    }

                    // The single binder is the whole payload. Leftover bytes mean the two sides
                    // disagree on the layout, so the call fails.
                    int dataAvail = data.dataAvail();
                    if(dataAvail > 0) {
                        throw new BadParcelableException("Parcel data not fully consumed, unread size: " + dataAvail);
                    }

                    MapWrapper map = new MapWrapper();
                    // A null binder makes this throw NullPointerException before the fragment is
                    // changed.
                    Objects.requireNonNull(mapDelegate);
                    map.delegate = mapDelegate;
                    LocationConfirmationFragment fragment = mapCallback.callback.fragment;
                    // Stored first, because the marker and camera steps below read the map back
                    // from the fragment.
                    fragment.map = map;

                    // Marker at the address
                    LatLng position = new LatLng(fragment.address.getLatitude(), fragment.address.getLongitude());
                    MapWrapper markerMap = fragment.map;
                    MarkerSettings marker = new MarkerSettings(0);
                    // Anchor (0.5, 1) puts the icon's bottom centre on the position; the info
                    // window anchor (0.5, 0) attaches the window at the icon's top centre.
                    marker.anchorU = 0.5F;
                    marker.anchorV = 1.0F;
                    marker.visible = true;
                    marker.flat = false;
                    marker.rotation = 0.0F;
                    marker.infoWindowAnchorU = 0.5F;
                    marker.infoWindowAnchorV = 0.0F;
                    marker.alpha = 1.0F;
                    marker.collisionBehavior = 0;
                    marker.position = position;
                    marker.title = fragment.address.getAddressLine(0);
                    try {
                        RemoteCreator remote = markerMap.delegate;
                        Parcel request = remote.obtainRequest();
                        ParcelCodec.writeParcelable(request, marker);
                        // Call 11 on the map delegate sends the marker options. The reply carries
                        // the new marker's binder and is recycled once read.
                        Parcel response = remote.transactForResult(request, 11);
                        IBinder markerBinder = response.readStrongBinder();
                        if(markerBinder != null) {
                            markerBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                        }
                        response.recycle();
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                    // Move the camera to the address
                    CameraPosition cameraPosition = new CameraPosition(position, 16.0F, 0.0F, 0.0F);
                    MapWrapper cameraMap = fragment.map;
                    WrappedObject cameraUpdate;
                    try {
                        RemoteCreator factory = GmsUtils.cameraUpdateFactory;
                        // The shared factory must be set before the map becomes ready; otherwise
                        // this throws with the given message.
                        Objects.requireNonNull(factory, "CameraUpdateFactory is not initialized");
                        Parcel request = factory.obtainRequest();
                        ParcelCodec.writeParcelable(request, cameraPosition);
                        // Call 7 on the factory turns the camera position into an update object,
                        // returned as a binder and wrapped for the next call.
                        Parcel response = factory.transactForResult(request, 7);
                        cameraUpdate = RemoteObjects.fromBinder(response.readStrongBinder());
                        response.recycle();
                        Objects.requireNonNull(cameraUpdate);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    try {
                        RemoteCreator remote = cameraMap.delegate;
                        Parcel request = remote.obtainRequest();
                        ParcelCodec.writeInterface(request, cameraUpdate);
                        // Call 5 on the map delegate applies the update, and no reply is read.
                        remote.transactNoResult(request, 5);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                    // Shows the same first address line used as the marker title.
                    fragment.addressView.setText(fragment.address.getAddressLine(0));
                    reply.writeNoException();
                }
                else {
                    handled = false;
                }
                return handled;
            }
        }
    }

    /**
     * 0 selects the sign-in callbacks, 1 selects handleTransaction and any other value the
     * map-ready path.
     */
    public final int stubType;


    public MapDelegateStub(int stubType) {
        super();
        this.stubType = stubType;
    }

    /**
     * Always type 1. Attaching this object under the descriptor lets queryLocalInterface return it
     * within the same process, and gives getInterfaceDescriptor the token that onTransact checks.
     */
    public MapDelegateStub(String descriptor)
    {
        super();
        this.stubType = 1;

        attachInterface(this, descriptor);
    }


}
