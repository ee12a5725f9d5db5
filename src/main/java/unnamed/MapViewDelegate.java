package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs a map view's lifecycle steps on its map delegate; until the delegate exists they wait in
 * tasks, and savedState keeps the state to create it with.
 */
public final class MapViewDelegate {
    public final ViewGroup container;
    public final Context context;
    public MapDelegate mapDelegate;
    public Bundle savedState;
    public final LinkedList<CountedTask> tasks = new LinkedList<>();
    public final ArrayList<MapCallback> pendingCallbacks = new ArrayList<>();

    public MapViewDelegate(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
    }

    public void runLifecycle(Bundle state, CountedTask task) {
        if (mapDelegate != null) {
            task.reset();
            return;
        }
        tasks.add(task);
        if (state != null) {
            if (savedState == null) {
                savedState = (Bundle) state.clone();
            } else {
                savedState.putAll(state);
            }
        }
    }

    /** Creates the map delegate through the Maps service; without Play services there is none. */
    public static void initialize(MapView mapView) {
    }
}
