package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionRequest {
    public final com.google.android.gms.common.internal.a execution;
    public final Bundle extras;
    public final com.google.android.gms.common.internal.a lockRef;

    public Boolean listener;
    public final int requestedVersion;
    public boolean started = false;

    /**
     * execution and lockRef both hold the same client. listener starts as TRUE and started starts
     * as false.
     */
    public ConnectionRequest(com.google.android.gms.common.internal.a client, int requestedVersion, Bundle extras) {
        this.execution = client;
        this.listener = Boolean.TRUE;
        this.lockRef = client;
        this.requestedVersion = requestedVersion;
        this.extras = extras;
    }

    public abstract void deliver(ConnectionResult connectionResult);

    public abstract boolean isReady();
}
