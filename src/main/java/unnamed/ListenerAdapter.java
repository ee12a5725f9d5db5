package unnamed;

/** Wraps a listener handed to a GMS client. */
public final class ListenerAdapter {
    public final Object listener;

    public ListenerAdapter(Object listener) {
        this.listener = listener;
    }
}
