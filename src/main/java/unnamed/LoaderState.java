package unnamed;

/**
 * Both handles are volatile so other threads see each new assignment.
 */
public final class LoaderState {

    public final u8 host;

    public volatile ValueSlot secondHandle;

    public volatile MapDelegate firstHandle;

    public LoaderState(u8 host) {
        this.host = host;
    }
}
