/*
 * ClosableViewModel subclass adding no members, so it can be instantiated.
 */
package unnamed;

public final class DefaultClosableViewModel extends ClosableViewModel {
}
