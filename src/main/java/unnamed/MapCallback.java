package unnamed;

/** Waits for the map of a LocationConfirmationFragment to be ready. */
public class MapCallback {
    public final LocationConfirmationFragment fragment;

    public MapCallback(LocationConfirmationFragment fragment) {
        this.fragment = fragment;
    }
}
