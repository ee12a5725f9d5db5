package unnamed;

/** A plain (rounded) corner. */
public final class PlainEdge extends ChainSolver {
}
