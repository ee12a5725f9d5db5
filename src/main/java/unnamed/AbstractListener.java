package unnamed;

/**
 * Adds nothing to Layer; subclasses supply every method.
 */
public abstract class AbstractListener implements Layer {
}
