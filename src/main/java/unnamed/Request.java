package unnamed;

import java.util.ArrayList;

/** A back request: pending while enabled; its cancellers undo its registrations. */
public class Request {
    public boolean pending;
    public final ArrayList<Cancellable> cancellers = new ArrayList<>();
    public BackAction backAction;

    /** Cancels every registration of this request. */
    public void cancel() {
        for (Cancellable canceller : new ArrayList<>(cancellers)) {
            canceller.cancel();
        }
    }

    /** Forgets the back action. */
    public void clear() {
        backAction = null;
    }
}
