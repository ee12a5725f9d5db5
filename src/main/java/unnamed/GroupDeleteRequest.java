package unnamed;

/**
 * Parameters with no fields of their own, sent to the OsmAnd AIDL service.
 */
public final class GroupDeleteRequest extends BundleParcelable {
    public GroupDeleteRequest(int mode) {
        super(mode);
    }
}
