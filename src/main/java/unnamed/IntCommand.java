package unnamed;

public abstract class IntCommand {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
