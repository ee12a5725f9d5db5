package unnamed;

/** The Maps camera update factory, once the Maps service hands it over. */
public abstract class GmsUtils {
    public static RemoteCreator cameraUpdateFactory;
}
