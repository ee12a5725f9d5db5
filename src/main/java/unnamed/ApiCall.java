/*
 * Abstract base for a call run over a client connection. Subclasses say whether a connection can
 * handle them and which features they need, run against it, and report the outcome through status
 * and exception callbacks.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {

	public final int errorCode;

	public ApiCall(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Turns a remote failure into a Status with code 19, whose message is the exception's simple
	 * class name, a colon and its localized message.
	 */
	public static Status fromRemoteException(RemoteException remoteException) {
		return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
	}

	public abstract boolean canHandle(ClientConnection listener);

	public abstract RolloutVersion[] getFeatures(ClientConnection listener);

	public abstract void onStatus(Status status);

	public abstract void onException(Exception exception);

	public abstract void doExecute(ClientConnection listener) throws DeadObjectException;
	
	public abstract void notifyListener(CompositeHandler componentHost, boolean flag);
}
