/*
 * Abstract subtype of ChainSolver that adds no members of its own.
 */
package unnamed;

public abstract class BaseHelper extends ChainSolver {}
