package unnamed;

/**
 * Parameters with no fields of their own, sent to the OsmAnd AIDL service.
 */
public final class GroupUpdateRequest extends BundleParcelable {
    public GroupUpdateRequest(int mode) {
        super(mode);
    }
}
