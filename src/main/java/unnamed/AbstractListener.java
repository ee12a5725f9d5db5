package unnamed;

/**
 * Adds nothing to ViewModelFactory; subclasses supply every method.
 */
public abstract class AbstractListener implements ViewModelFactory {
}
