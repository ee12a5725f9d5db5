package unnamed;

/** A map shown by the Maps service; delegate is its remote map. */
public final class MapWrapper {
    public GoogleMapProxy delegate;
}
