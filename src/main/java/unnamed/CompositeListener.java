/*
 * Marker interface that adds nothing to BaseInterface.
 */
package unnamed;

public interface CompositeListener extends BaseInterface {
}
