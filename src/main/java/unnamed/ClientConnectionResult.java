package unnamed;

/** The result of a GMS client's connection (code 0 is success), posted to its handler. */
public final class ClientConnectionResult {
    public final com.google.android.gms.common.internal.a client;
    public final int code;
    public final Object extras;

    public ClientConnectionResult(com.google.android.gms.common.internal.a client, int code, Object extras) {
        this.client = client;
        this.code = code;
        this.extras = extras;
    }
}
