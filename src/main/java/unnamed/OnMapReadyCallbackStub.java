/*
 * Stub attached under the map-ready callback interface descriptor, holding the callback; the map
 * delegate argument is not kept.
 */
package unnamed;

public final class OnMapReadyCallbackStub extends MapDelegateStub {
    public final MapCallback callback;

    public OnMapReadyCallbackStub(MapDelegate mapDelegate, MapCallback mapCallback) {
        super(2);
        this.callback = mapCallback;
        attachInterface(this, "com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }
}
