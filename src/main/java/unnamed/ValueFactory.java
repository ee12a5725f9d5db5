package unnamed;

/** Makes a value of kind for owner; kind 1 is the saved-state handles of a view model store. */
public final class ValueFactory {
    public final int kind;
    public final Object owner;

    public ValueFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public Object create() {
        return new StateMap();
    }
}
