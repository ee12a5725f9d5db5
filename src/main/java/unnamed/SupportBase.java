package unnamed;

public abstract class SupportBase {
    public final int kind;

    public SupportBase(int kind) {
        this.kind = kind;
    }
}
