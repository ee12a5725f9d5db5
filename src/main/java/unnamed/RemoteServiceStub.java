/*
 * Abstract Binder base implementing RemoteCallbackInterface, with a transaction constant fixed at
 * 0.
 */
package unnamed;

import android.os.Binder;

public abstract class RemoteServiceStub extends Binder implements RemoteCallbackInterface {
    public static final int DEFAULT_TRANSACTION;

    static {
        DEFAULT_TRANSACTION = 0;
    }
}
