// Stand-in for GMS's com.google.android.gms.common.internal.a (BaseGmsClient, the client side of a
// bound Google Play service; the served jar names its members otherwise). It holds the connection
// state the project's code reads: e the handler connection events go to, f and g the locks of the
// state m and of the service broker h, o the failure listener, t whether a connect is retried, v
// the connection count, w the requested scopes. There is no Play services process here, so nothing
// binds and k() asks no service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionListener;
import unnamed.GmsServiceBrokerProxy;
import unnamed.ListenerAdapter;
import unnamed.RolloutVersion;
import unnamed.TintDelegate;

public abstract class a {
    public final Context context;
    public final int serviceId;
    public final Handler e;
    public final Object f = new Object();
    public final Object g = new Object();
    public GmsServiceBrokerProxy h;
    public int m = 1;
    public final ListenerAdapter o;
    public boolean t;
    public final AtomicInteger v = new AtomicInteger(0);
    public final Set w = new HashSet();

    public a(Context context, Looper looper, int serviceId, TintDelegate settings, ConnectionListener callbacks, ConnectionListener failedListener) {
        this.context = context;
        this.serviceId = serviceId;
        this.e = new Handler(looper);
        this.o = failedListener == null ? null : new ListenerAdapter(failedListener);
    }

    /** Minimum Play services version. */
    public abstract int j();

    /** The service interface behind binder. */
    public abstract IInterface l(IBinder binder);

    /** Features the service must offer. */
    public abstract RolloutVersion[] n();

    /** Extras of the service request. */
    public abstract Bundle o();

    /** Service interface descriptor. */
    public abstract String q();

    /** Action that starts the service. */
    public abstract String r();

    public abstract boolean s();

    /** Asks the connected service broker for the service with scopes; unconnected, it asks nothing. */
    public void k(Object accountAccessor, Set scopes) {
    }
}
