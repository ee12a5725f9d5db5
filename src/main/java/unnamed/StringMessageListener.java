/*
 * A callback that receives a single string message.
 */
package unnamed;

public interface StringMessageListener {
    void onMessage(String message);
}
