/*
 * Marker interface that extends BaseCallback without adding any methods.
 */
package unnamed;

public interface MenuCallback extends BaseCallback {
}
