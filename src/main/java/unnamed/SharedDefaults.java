package unnamed;

/**
 * One ConfigStore created at class initialization and shared by every user of this field.
 */
public abstract class SharedDefaults {
    public static final ConfigStore defaults = new ConfigStore();
}
