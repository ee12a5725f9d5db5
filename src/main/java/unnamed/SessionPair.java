/*
 * Holds a Session and a BaseCallbackBase together in final fields.
 */
package unnamed;

public final class SessionPair {
    public final Session first;
    public final BaseCallbackBase second;

    public SessionPair(Session session, BaseCallbackBase callback) {
        this.first = session;
        this.second = callback;
    }
}
