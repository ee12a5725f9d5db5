/*
 * Unchecked exception holding a message and its ScreenFragment; a null fragment throws at
 * construction.
 */
package unnamed;

public final class ModelException extends RuntimeException {
    public final ScreenFragment owner;

    public ModelException(ScreenFragment fragment, String message) {
        super(message);
        fragment.getClass();
        this.owner = fragment;
    }
}
