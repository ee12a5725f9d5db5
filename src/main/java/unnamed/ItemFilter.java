/*
 * Single-method test that takes a CallbackHolder and answers true or false.
 */
package unnamed;

public interface ItemFilter {
    boolean accept(CallbackHolder callbackHolder);
}
