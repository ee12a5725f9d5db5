package unnamed;

public final class ResourceEntry {

    public final String label;

    public final Integer resourceId;

    public final Integer iconRes;

    public final Integer flags;

    public ResourceEntry(int id, int type, int iconRes, String label) {
        this.resourceId = id;
        this.label = label;
        this.iconRes = type;
        this.flags = iconRes;
        // Every construction also adds id to SpeedCameraTypes.typeSet.
        SpeedCameraTypes.typeSet.add(id);
    }
}
