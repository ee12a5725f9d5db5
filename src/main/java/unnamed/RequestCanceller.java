/*
 * Cancellable that ties one request to its manager. Cancelling removes the request from the
 * manager's list and clears it if it is the manager's current request. It then detaches this
 * canceller from the request, and runs and drops any pending back action.
 */
package unnamed;

import java.util.Objects;

public final class RequestCanceller implements Cancellable {

    public final RequestManager owner;
    public final Request request;

    public RequestCanceller(RequestManager owner, Request request) {
        Objects.requireNonNull(request);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void cancel() {
        RequestManager owner = this.owner;
        Request currentRequest = this.request;
        owner.requests.remove(currentRequest);

        if (Objects.equals(owner.currentRequest, currentRequest)) {
            currentRequest.clear();
            owner.currentRequest = null;
        }

        Objects.requireNonNull(currentRequest);
        currentRequest.cancellers.remove(this);

        BackAction backAction = currentRequest.backAction;
        if (backAction != null) {
            backAction.invoke();
        }
        // Cleared after the call, so a second cancel does not run the action again.
        currentRequest.backAction = null;
    }
}
