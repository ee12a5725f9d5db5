/*
 * Callback that receives an event type string together with a Contact.
 */
package unnamed;

public interface ResultListener {
    void onEvent(String type, Contact data);
}
