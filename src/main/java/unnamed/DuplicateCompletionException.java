/*
 * IllegalStateException subtype carrying only a message and a cause.
 */
package unnamed;

public final class DuplicateCompletionException extends IllegalStateException {
    public DuplicateCompletionException(String message, Throwable cause) {
        super(message, cause);
    }
}
