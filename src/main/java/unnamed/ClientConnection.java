package unnamed;

/** One connected GMS client that API calls run against. */
public final class ClientConnection {
    public final com.google.android.gms.common.internal.a client;

    public ClientConnection(com.google.android.gms.common.internal.a client) {
        this.client = client;
    }
}
