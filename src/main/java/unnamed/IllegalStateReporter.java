/*
 * Helper whose single method always throws IllegalStateException.
 */
package unnamed;

public abstract class IllegalStateReporter {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
