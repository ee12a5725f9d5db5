/*
 * Task with priority 5 whose reset makes a remote map call. It takes the MapDelegate from the map
 * view delegate, casts its remote to RemoteMapDelegate and passes a fresh request parcel with code
 * 3 to transactNoResult.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class MapRefreshTask implements CountedTask {
    public final MapViewDelegate mapViewDelegate;

    public MapRefreshTask(MapViewDelegate mapViewDelegate) {
        this.mapViewDelegate = mapViewDelegate;
    }

    @Override
    public final int getPriority() {
        return 5;
    }

    @Override
    public final void reset() {
        MapDelegate mapDelegate = this.mapViewDelegate.mapDelegate;
        // Acts as a null check: a null mapDelegate throws NullPointerException here, before any
        // remote work; a remote of another type fails the cast below.
        mapDelegate.getClass();
        try {
            RemoteMapDelegate delegate = (RemoteMapDelegate) mapDelegate.remote;
            Parcel requestData = delegate.obtainRequest();
            delegate.transactNoResult(requestData, 3);
            return;
        } catch (RemoteException remoteException) {
            // The RemoteException is wrapped in RemoteCallException, so callers of reset see that
            // type.
            throw new RemoteCallException(remoteException);
        }
    }
}
