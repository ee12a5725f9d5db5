package unnamed;

public abstract class ApiCode {
    /** The Google Play services version the client code expects. */
    public static final int VERSION = 12451000;
}
