package unnamed;

/** A value made by factory on first use. */
public final class LazyValue {
    public final ValueFactory factory;
    public Object value;

    public LazyValue(ValueFactory factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (value == null) {
            value = factory.create();
        }
        return value;
    }
}
