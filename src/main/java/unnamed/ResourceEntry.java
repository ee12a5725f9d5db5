/*
 * Bundles a label with a type id and two resource ids, all final. The int arguments are autoboxed
 * into the Integer fields.
 */
package unnamed;

public final class ResourceEntry {

    public final String label;

    public final Integer typeId;

    public final Integer alertTextRes;

    public final Integer nameRes;

    public ResourceEntry(int typeId, int alertTextRes, int nameRes, String label) {
        this.typeId = typeId;
        this.label = label;
        this.alertTextRes = alertTextRes;
        this.nameRes = nameRes;
        // Every construction also adds typeId to SpeedCameraTypes.typeSet.
        SpeedCameraTypes.typeSet.add(typeId);
    }
}
