/*
 * Marker interface extending BaseInterface without adding any methods.
 */
package unnamed;

public interface ServiceListener extends BaseInterface {
}
