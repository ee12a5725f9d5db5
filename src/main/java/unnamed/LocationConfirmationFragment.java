/*
 * Shows a chosen address as text and on an embedded map, and lets the user confirm it or back out.
 * The address must be set before refresh or a confirm runs, since both read it without a null
 * check. onCreateView keeps the saved state, and onScreenStart later uses it to build the map and
 * request it asynchronously with a MapCallback. Confirming passes the zoom level and the address
 * coordinates to confirmListener. Backing out asks the main activity to pop or minimize, and the
 * pause, resume, low-memory and destroy callbacks are forwarded to the map's delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

public class LocationConfirmationFragment extends BaseFragment {
    /** The map of the address, once MapView has made it. */
    public MapWrapper map;
    public Address address = null;
    public ConfirmListener confirmListener;
    public MapView mapView;
    public ActionHandler mapController;
    public Bundle savedState;
    public TextView addressView;
    /**
     * Starts at 0 and is passed as-is to onLocationPicked on confirm.
     */
    public int zoomLevel = 0;

public LocationConfirmationFragment() {
        this.screenId = 15;
        this.title = "";
    }

/**
 * A right swipe confirms, while a left swipe (below) backs out like a long press.
 */
@Override
public void onSwipeRight() {
        this.onOkClick();
    }

@Override
public void onViewClick(View view, float x) {
    Rect rect = new Rect();
    View root = this.rootView;
    if (root == null) {
        return;
    }

    // A tap in the left half backs out and the right half confirms. On a 720-wide view x = 360
    // still counts as left and x = 361 confirms.
    root.getHitRect(rect);
    int width = rect.right - rect.left;
    if (x <= (float)width / 2) {
        onOkLongClick();
        return;
    }
    this.onOkClick();
}

@Override
public void onOkClick() {
    // Nothing is sent when there is no listener; the coordinates come from the address's latitude
    // and longitude.
    if (this.confirmListener != null) this.confirmListener.onLocationPicked(this.zoomLevel, new LatLng(this.address.getLatitude(), this.address.getLongitude()));
}

@Override
public void onOkLongClick() {
        if (this.getActivity() == null) return;
    ((MainActivity)this.getActivity()).popOrMinimize(true);
}

@Override
public void onSwipeLeft() {
    this.onOkLongClick();
}
@Override
public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.view_location_confirmation, container, false);
    // Kept because the map is created in onScreenStart rather than here.
    this.savedState = savedInstanceState;
    this.addressView = v.findViewById(R.id.address);
    v.setOnTouchListener(this.touchListener);
    return v;
}

@Override
public void refresh() {
    // The address line shows without waiting for the map.
    this.addressView.setText(this.address.getAddressLine(0));
}

@Override
public void onScreenStart() {
    View view = this.rootView;
    if (view == null) {
        return;
    }
    this.mapView = view.findViewById(R.id.mapView);
    final MapView mapView = this.mapView;
    final Bundle savedInstanceState = this.savedState;
    // StrictMode is relaxed to permitAll only around creating the map, and the finally block
    // restores the previous policy even if creation throws.
    final StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitAll().build());
    try {
        MapViewDelegate a = mapView.a;
        a.runLifecycle(savedInstanceState, new MapViewInflater(a, savedInstanceState));
        if (a.mapDelegate == null) {
            MapViewDelegate.initialize(mapView);
        }
    }
    finally {
        StrictMode.setThreadPolicy(oldPolicy);
    }
    MapViewDelegate a2 = this.mapView.a;
    // Runs a MapRefreshTask with no saved state, the same step onResume performs.
    a2.runLifecycle(null, new MapRefreshTask(a2));
    try {
        // With no activity attached the method returns here, so no map is requested.
        if (this.getActivity() == null) {
            return;
        }
        final Context appContext = this.getActivity().getApplicationContext();
        // MapsInitializer is called while holding a lock on its class. A failure is only logged,
        // and the map request below still goes ahead.
        synchronized (MapsInitializer.class) {
            MapsInitializer.initialize(appContext);
        }
    }
    catch (Exception ex) {
        Log.e("LocationConfirmationFragment", "MapsInitializer failed", ex);
    }
    final MapView mapView2 = this.mapView;
    final MapCallback callback = new MapCallback(this);
    // getMapAsync must be called on the main thread; on any other thread an illegal-state report
    // is raised and nothing is requested.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        IllegalStateReporter.throwIllegalState("getMapAsync() must be called on the main thread");
        return;
    }
    final MapViewDelegate a3 = mapView2.a;
    final MapDelegate mapDelegate = a3.mapDelegate;
    // An existing delegate gets the callback directly; otherwise the callback is added to
    // pendingCallbacks rather than dropped.
    if (mapDelegate != null) {
        mapDelegate.getMapAsync(callback);
        return;
    }
    a3.pendingCallbacks.add(callback);
}

@Override
public void onPause() {
    super.onPause();
    // mapView is assigned only in onScreenStart, so this and the other lifecycle callbacks
    // require that it ran first.
    MapViewDelegate a = this.mapView.a;
    final MapDelegate mapDelegate1 = a.mapDelegate;
    if (mapDelegate1 != null) {
        RemoteCreator remote;
        try {
            remote = (RemoteMapDelegate) mapDelegate1.remote;
            remote.transactNoResult(remote.obtainRequest(), 5);
            return;
        }
        catch (RemoteException e) {
            // A failed remote call is rethrown unchecked as RemoteCallException, so the lifecycle
            // callback fails instead of continuing silently.
            throw new RemoteCallException(e);
        }
    }
    // With no delegate, queued tasks are removed from the end while the last one has priority 1 or
    // more. For priorities [0, 2, 3] it removes 3 and then 2 and stops at 0, so earlier tasks
    // stay.
    for (boolean hasTasks = a.tasks.isEmpty() ^ true; hasTasks && ((CountedTask)a.tasks.getLast()).getPriority() >= 1; hasTasks = !a.tasks.isEmpty()) {
        a.tasks.removeLast();
    }
}

@Override
public void onResume() {
    super.onResume();
    MapViewDelegate a = this.mapView.a;
    // Repeats the refresh step from onScreenStart each time the fragment resumes.
    a.runLifecycle(null, new MapRefreshTask(a));
}

@Override
public void onLowMemory() {
        super.onLowMemory();
    final MapDelegate mapDelegate1 = this.mapView.a.mapDelegate;
    if (mapDelegate1 != null) {
        try {
            RemoteCreator remote;
            remote = (RemoteMapDelegate) mapDelegate1.remote;
            remote.transactNoResult(remote.obtainRequest(), 6);
            return;
        }
        catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}

@Override
public void onDestroy() {
    super.onDestroy();
    MapViewDelegate a = this.mapView.a;
    final MapDelegate mapDelegate1 = a.mapDelegate;
    if (mapDelegate1 != null) {
        try {
            RemoteCreator remote;
            remote = (RemoteMapDelegate) mapDelegate1.remote;
            remote.transactNoResult(remote.obtainRequest(), 4);
            return;
        }
        catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
    // Same trimming as in onPause, but only tasks with priority 5 or more are removed: [4, 6]
    // loses 6 and keeps 4.
    for (boolean hasTasks = a.tasks.isEmpty() ^ true; hasTasks && ((CountedTask)a.tasks.getLast()).getPriority() >= 5; hasTasks = !a.tasks.isEmpty()) {
        a.tasks.removeLast();
    }
}

}
