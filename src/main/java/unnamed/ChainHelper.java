/*
 * Adds chain constraints to a linear system so that each widget starts at or after the end of the
 * one before it.
 */
package unnamed;

import java.util.ArrayList;

/** Chains: keeps each widget after the one before it along the orientation. */
public final class ChainHelper {
    public static void solveChain(WidgetContainer container, LinearSystem system, ArrayList widgets, int orientation) {
        for (int i = 1; i < widgets.size(); i++) {
            ConstraintWidget previous = (ConstraintWidget) widgets.get(i - 1);
            ConstraintWidget next = (ConstraintWidget) widgets.get(i);
            // Orientation 0 links left to the previous widget's right, and any other value links
            // top to bottom, with margin 0 and strength 5. A list of zero or one widgets adds
            // nothing.
            system.addGreaterThan(system.variableFor(orientation == 0 ? next.leftAnchor : next.topAnchor),
                    system.variableFor(orientation == 0 ? previous.rightAnchor : previous.bottomAnchor), 0, 5);
        }
    }
}
