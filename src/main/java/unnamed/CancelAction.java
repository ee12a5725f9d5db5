/*
 * Back action that cancels requests on a RequestManager: mode 1 cancels at most one request, and
 * every other mode cancels all of them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.ListIterator;

public final class CancelAction extends Lambda implements BackAction {

	public final int mode;
	public final RequestManager owner;

	public CancelAction(RequestManager owner, int mode) {
		super(0);
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final Object invoke() {
		Unit result = Unit.INSTANCE;
		final int mode = this.mode;
		final RequestManager owner = this.owner;
		switch (mode) {
		case 0:
			owner.cancelAll();
			break;
		case 1:
			// Mode 1 takes the manager's current request, or else searches the list from its end
			// for the last pending request. The current slot is cleared either way.
			Request request = owner.currentRequest;
			if (request == null) {
				ArrayList requests = owner.requests;
				ListIterator iterator = requests.listIterator(requests.size());
				// When no request in the list is pending, the loop ends with request null and
				// nothing is cancelled.
				do {
					if (!iterator.hasPrevious()) {
						request = null;
						break;
					}
				} while (!(request = (Request)iterator.previous()).pending);
			}
			owner.currentRequest = null;
			if (request != null) {
				request.cancel();
			}
			break;
		default:
			owner.cancelAll();
			break;
		}
		return result;
	}
}
