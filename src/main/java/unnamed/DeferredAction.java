package unnamed;

/** An action run later from the main thread's queue. */
public abstract class DeferredAction {
    public abstract void run();

    public static void execute(DeferredAction action) {
        action.run();
    }
}
