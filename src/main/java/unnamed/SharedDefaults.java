package unnamed;

/**
 * One main-thread HandlerExecutor, created at class initialization and shared by every user of this field.
 */
public abstract class SharedDefaults {
    public static final HandlerExecutor mainThread = new HandlerExecutor();
}
