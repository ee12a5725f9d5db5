/*
 * fail always throws IllegalArgumentException, so it never returns normally.
 */
package unnamed;

public abstract class ErrorReporter {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
