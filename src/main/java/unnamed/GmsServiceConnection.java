package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binds one connection id to a client and passes connect and disconnect events to the client's
 * handler as messages.
 */
public final class GmsServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.a client;
    public final int connectionId;

    public GmsServiceConnection(com.google.android.gms.common.internal.a client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        com.google.android.gms.common.internal.a gmsClient = this.client;
        // A null binder means no service: the state is read under lock f, and the message type is
        // 5 when that state is 3, otherwise 4.
        if (iBinder == null) {
            int connectionState;
            synchronized (gmsClient.f) {
                connectionState = gmsClient.m;
            }
            int messageType;
            if (connectionState == 3) {
                gmsClient.t = true;
                messageType = 5;
            } else {
                messageType = 4;
            }
            Handler handler = gmsClient.e;
            handler.sendMessage(handler.obtainMessage(messageType, gmsClient.v.get(), 16));
            return;
        }
        synchronized (gmsClient.g) {
            // A non-null local interface means the broker lives in this process and is used
            // directly. Otherwise the remote binder is wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            GmsServiceBrokerProxy serviceBroker;
            if (queryLocalInterface != null && (queryLocalInterface instanceof GmsServiceBrokerProxy)) {
                serviceBroker = (GmsServiceBrokerProxy) queryLocalInterface;
            } else {
                serviceBroker = new GmsServiceBrokerProxy(iBinder);
            }
            gmsClient.h = serviceBroker;
        }
        com.google.android.gms.common.internal.a connectedClient = this.client;
        int id = this.connectionId;
        connectedClient.getClass();
        // Success is posted as message 7 carrying the connection id, so it is handled on the
        // handler's thread rather than the binder callback thread.
        ClientConnectionResult result = new ClientConnectionResult(connectedClient, 0, null);
        Handler handler = connectedClient.e;
        handler.sendMessage(handler.obtainMessage(7, id, -1, result));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        com.google.android.gms.common.internal.a gmsClient = this.client;
        // h is cleared under the same lock g it is set under, before message 6 is posted.
        synchronized (gmsClient.g) {
            gmsClient.h = null;
        }
        com.google.android.gms.common.internal.a disconnectedClient = this.client;
        int id = this.connectionId;
        Handler handler = disconnectedClient.e;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
