package unnamed;

/** Holds the screen that ActionHandler.refresh steps back on. */
public final class Holder {
    public BaseFragment screen;
}
