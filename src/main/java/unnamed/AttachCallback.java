/*
 * Declares one callback, onAttach, which takes no arguments and returns nothing.
 */
package unnamed;

public interface AttachCallback {
    void onAttach();
}
