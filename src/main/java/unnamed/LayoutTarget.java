/*
 * Declares no members, so implementing it adds nothing to implement.
 */
package unnamed;

public interface LayoutTarget {
}
