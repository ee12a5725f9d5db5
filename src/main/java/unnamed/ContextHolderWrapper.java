/*
 * A concrete ContextWrapperBase over a given ContextSource, adding no behavior.
 */
package unnamed;

public final class ContextHolderWrapper extends ContextWrapperBase {

    public ContextHolderWrapper(ContextSource base) {
        super(base);
    }
}
