package unnamed;

public final class ModelException extends RuntimeException {
    public final ScreenFragment owner;

    public ModelException(ScreenFragment fragment, String str) {
        // getClass forces a NullPointerException for a null fragment before the owner is stored.
        super(str);
        fragment.getClass();
        this.owner = fragment;
    }
}
