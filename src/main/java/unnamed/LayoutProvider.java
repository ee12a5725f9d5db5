package unnamed;

/**
 * Implemented by types that expose a LifecycleDispatcher through getLayout.
 */
public interface LayoutProvider {
    LifecycleDispatcher getLayout();
}
