/*
 * Empty marker interface; ContextWrapperBase holds one as its base.
 */
package unnamed;

public interface ContextSource {
}
