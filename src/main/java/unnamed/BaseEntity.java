/*
 * Abstract subclass of Entity that declares no members of its own.
 */
package unnamed;

public abstract class BaseEntity extends Entity {
}
