package unnamed;

/** A request for a service to a GMS service broker. */
public final class ServiceRequest extends BundleParcelable {
    public ServiceRequest() {
        super(0);
    }
}
