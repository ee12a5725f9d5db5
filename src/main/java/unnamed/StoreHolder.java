package unnamed;

/**
 * Holds one PdfFragment, set only in the constructor.
 */
public final class StoreHolder {

    public final PdfFragment store;

    public StoreHolder(PdfFragment store) {
        this.store = store;
    }
}
