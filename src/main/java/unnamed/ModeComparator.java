/*
 * Compares two objects by casting the first to SolverVariableRow and calling its compareTo with
 * the second.
 */
package unnamed;

import java.util.Comparator;

/** Orders solver variables by id. */
public final class ModeComparator implements Comparator {
    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        // Throws ClassCastException if first is not a SolverVariableRow.
        return ((SolverVariableRow) first).compareTo(second);
    }
}
