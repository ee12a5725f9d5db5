package unnamed;

/**
 * Declares no members of its own; only BaseInterface's contract applies.
 */
public interface MarkerInterface extends BaseInterface {}
