/*
 * Abstract base that requires subclasses to provide getNode; the no-argument constructor delegates
 * with a new Node.
 */
package unnamed;

public abstract class AbstractBuilderHolder {
    public AbstractBuilderHolder() {
        this(new Node());
    }

    public final void clear() {
    }

    public AbstractBuilderHolder(Node node) {
    }

    public abstract Node getNode();
}
