/*
 * Holds a ContextSource as its base, fixed at construction.
 */
package unnamed;

public class ContextWrapperBase {
    public final ContextSource base;

    public ContextWrapperBase(ContextSource base) {
        this.base = base;
    }
}
