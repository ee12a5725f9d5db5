/*
 * A callback that receives a single string value as its result.
 */
package unnamed;

public interface StringResultCallback {
    void onValue(String value);
}
