package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A map view's link to the Maps service: remote is the service's map view, view the map it shows
 * in container; callbacks wait for the map.
 */
public class MapDelegate {
    public RemoteCreator remote;
    public View view;
    public ViewGroup container;
    public final ArrayList<MapCallback> callbacks = new ArrayList<>();

    public void getMapAsync(MapCallback callback) {
        callbacks.add(callback);
    }
}
