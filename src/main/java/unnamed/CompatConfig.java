package unnamed;

public abstract class CompatConfig {
    /** The last API level whose resources need tinting in compat code. */
    public static final int version = 20;
}
