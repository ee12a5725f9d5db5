package unnamed;

/** The city of a location fix and its altitude in metres, found by BackgroundTask kind 6. */
public final class CityLookupTask {
    public Object activity;
    public String city;
    public int altitude;
}
