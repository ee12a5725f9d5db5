/*
 * Task whose reset hands the saved Bundle to the remote map delegate, then asks for the remote
 * view and makes it the only child of the delegate's container; getPriority always returns 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

public final class MapViewInflater implements CountedTask {
    public final MapViewDelegate host;
    public final Bundle savedState;

    public MapViewInflater(MapViewDelegate mapViewDelegate, Bundle bundle) {
        this.host = mapViewDelegate;
        this.savedState = bundle;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void reset() {
        MapDelegate mapDelegate = this.host.mapDelegate;
        Bundle bundle = this.savedState;
        try {
            // The remote call works on a copy, and the copy is written back into savedState after
            // the call.
            Bundle bundle2 = new Bundle();
            ChainSolver.copyBundle(bundle, bundle2);
            RemoteMapDelegate remoteMapDelegate = (RemoteMapDelegate) mapDelegate.remote;
            Parcel request = remoteMapDelegate.obtainRequest();
            ParcelCodec.writeParcelable(request, bundle2);
            remoteMapDelegate.transactNoResult(request, 2);
            ChainSolver.copyBundle(bundle2, bundle);
            // Transaction 8 returns a binder that is unwrapped into the View; the reply is
            // recycled as soon as the binder is read.
            Parcel reply = remoteMapDelegate.transactForResult(remoteMapDelegate.obtainRequest(), 8);
            WrappedObject remoteObject = RemoteObjects.fromBinder(reply.readStrongBinder());
            reply.recycle();
            View view = (View) RemoteObjects.unwrap(remoteObject);
            mapDelegate.view = view;
            ViewGroup viewGroup = mapDelegate.container;
            // Clearing first leaves the new view as the container's only child.
            viewGroup.removeAllViews();
            viewGroup.addView(view);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
