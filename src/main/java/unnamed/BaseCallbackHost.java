/*
 * Abstract subtype of BaseCallbackBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseCallbackHost extends BaseCallbackBase {
}
