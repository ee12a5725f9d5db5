package unnamed;

/** How a shape's corner is drawn; kind 0 is rounded. */
public class TreatmentStyle {
    public final int kind;

    public TreatmentStyle(int kind) {
        this.kind = kind;
    }
}
