/*
 * Walks constraint anchors depth-first to find how far a chain of dependent widget runs reaches
 * below or above a given position. Both methods stop at barrier owners and follow only dependents
 * that belong to a different run.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutExtent
{
    public BaseWidgetRun root;
    public ArrayList nodes;

    /**
     * Takes the minimum of position, of each foreign dependent reached at position plus its
     * margin, and, when anchor is its run's end, of the start side. Example: end at 100 and length
     * 30 put the start at 70, and a start margin of 5 adds the candidate 65.
     */
    public static long computeMinExtent(ConstraintAnchor anchor, long position)
    {
        BaseWidgetRun owner = anchor.owner;
        ArrayList deps = anchor.dependents;

        if (owner instanceof BarrierAnchor) {
            return position;
        }

        int n = deps.size();
        long result = position;

        for (int i = 0; i < n; i++) {
            ResolutionNode node = (ResolutionNode) deps.get(i);

            if (node instanceof ConstraintAnchor) {
                ConstraintAnchor other = (ConstraintAnchor) node;

                if (other.owner != owner) {
                    long childExtent = computeMinExtent(other, position + other.margin);
                    result = Math.min(result, childExtent);
                }
            }
        }

        ConstraintAnchor start = owner.start;
        ConstraintAnchor end = owner.end;

        if (anchor == end) {
            long innerMin = position - owner.getLength();

            return Math.min(
                Math.min(result, computeMinExtent(start, innerMin)),
                innerMin - start.margin
            );
        }

        return result;
    }

    /**
     * Mirror of computeMinExtent taken from a start anchor: start at 10 and length 40 put the end
     * at 50, and an end margin of 5 adds the candidate 45.
     */
    public static long computeMaxExtent(ConstraintAnchor anchor, long position) {
        BaseWidgetRun owner = anchor.owner;

        if (owner instanceof BarrierAnchor) {
            return position;
        }

        ArrayList deps = anchor.dependents;
        int n = deps.size();
        long max = position;

        for (int i = 0; i < n; i++) {
            ResolutionNode node = (ResolutionNode) deps.get(i);

            if (node instanceof ConstraintAnchor) {
                ConstraintAnchor target = (ConstraintAnchor) node;
                if (target.owner != owner) {
                    max = Math.max(max, computeMaxExtent(target, position + target.margin));
                }
            }
        }

        ConstraintAnchor start = owner.start;
        ConstraintAnchor end = owner.end;

        if (anchor == start) {
            long innerMax = position + owner.getLength();

            return Math.max(
                Math.max(max, computeMaxExtent(end, innerMax)),
                innerMax - end.margin
            );
        }

        return max;
    }
}
