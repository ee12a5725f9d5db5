/*
 * Extends BaseInterface without declaring any members of its own.
 */
package unnamed;

public interface ExtendedInterface extends BaseInterface {}
