package unnamed;

/**
 * Holds one value reference that is fixed at construction; the value itself is stored, not copied.
 */
public final class ObjectWrapper {
    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }// ctor
}// class
