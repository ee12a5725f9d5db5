package unnamed;

import java.util.ArrayList;

/** The registered back requests, newest last, and the one in progress. */
public final class RequestManager {
    public final ArrayList<Request> requests = new ArrayList<>();
    public Request currentRequest;

    public void cancelAll() {
        currentRequest = null;
        for (Request request : new ArrayList<>(requests)) {
            request.cancel();
        }
    }
}
