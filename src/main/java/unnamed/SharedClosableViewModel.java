package unnamed;

/** A view model kept for a fragment and its children; shared says whether it is the activity's. */
public final class SharedClosableViewModel extends ClosableViewModel {
    public final boolean shared;

    public SharedClosableViewModel(boolean shared) {
        this.shared = shared;
    }
}
