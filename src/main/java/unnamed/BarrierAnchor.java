/*
 * Resolves a barrier's position from the anchors of the widgets it references. addDependencies
 * wires each counted child's edge anchor into this run's start anchor: children go into
 * start.targets and the barrier's own edges into start.dependents. update then takes the minimum
 * or maximum of those child values plus the barrier margin, and applyResolved copies the result
 * into the widget's x or y. Barrier types 0 and 1 work on the horizontal axis and types 2 and 3 on
 * the vertical axis; types 0 and 2 take the minimum, 1 and 3 the maximum.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class BarrierAnchor extends BaseWidgetRun {

    public BarrierAnchor(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * Picks the child edge by barrierType: 0 uses each child's horizontal.start, 1 horizontal.end,
     * 2 vertical.start and 3 vertical.end, with nodeType set to 4, 5, 6 or 7 to match. Each branch
     * ends by registering the barrier's own start and end on the same axis through addDependency.
     * Any other type leaves the anchor marked fixed but links nothing. A widget that is not a
     * Barrier gets no links at all.
     */
    @Override
    public final void addDependencies() {
        ConstraintWidget widget = this.widget;
        if (widget instanceof Barrier) {
            ConstraintAnchor anchor = this.start;
            anchor.hasFixedValue = true;
            ArrayList dependents = anchor.targets;
            Barrier barrier = (Barrier) widget;
            int barrierType = barrier.barrierType;
            boolean allowGone = barrier.allowsGoneWidget;
            int i = 0;
            switch (barrierType) {
                default:
                    break;
                case 3:
                    anchor.nodeType = 7;
                    i = 0;
                    while (i < barrier.widgetsCount) {
                        ConstraintWidget child = barrier.widgets[i];
                        // Gone children are skipped unless allowsGoneWidget is set.
                        if (allowGone || child.visibility != View.GONE) {
                            ConstraintAnchor dep = child.vertical.end;
                            // Links both ways. The child learns of the barrier, and the barrier's
                            // targets list collects the child anchors that update() scans.
                            dep.dependents.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.widget.vertical.start);
                    addDependency(this.widget.vertical.end);
                    return;
                case 2:
                    anchor.nodeType = 6;
                    // i is still 0 from its declaration, so this loop needs no reset.
                    while (i < barrier.widgetsCount) {
                        ConstraintWidget child = barrier.widgets[i];
                        if (allowGone || child.visibility != View.GONE) {
                            ConstraintAnchor dep = child.vertical.start;
                            dep.dependents.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.widget.vertical.start);
                    addDependency(this.widget.vertical.end);
                    return;
                case 0:
                    anchor.nodeType = 4;
                    i = 0;
                    while (i < barrier.widgetsCount) {
                        ConstraintWidget child = barrier.widgets[i];
                        if (allowGone || child.visibility != View.GONE) {
                            ConstraintAnchor dep = child.horizontal.start;
                            dep.dependents.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.widget.horizontal.start);
                    addDependency(this.widget.horizontal.end);
                    return;
                case 1:
                    anchor.nodeType = 5;
                    i = 0;
                    while (i < barrier.widgetsCount) {
                        ConstraintWidget child = barrier.widgets[i];
                        if (allowGone || child.visibility != View.GONE) {
                            ConstraintAnchor dep = child.horizontal.end;
                            dep.dependents.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.widget.horizontal.start);
                    addDependency(this.widget.horizontal.end);
                    return;
            }
        }
    }

    /**
     * Types 0 and 1 put the resolved value into x; type 2, type 3 and any other type put it into
     * y. Non-Barrier widgets are left unchanged.
     */
    @Override
    public final void applyResolved() {
        ConstraintWidget widget = this.widget;
        if (widget instanceof Barrier) {
            int barrierType = ((Barrier) widget).barrierType;
            ConstraintAnchor anchor = this.start;
            if (barrierType == 0 || barrierType == 1) {
                widget.x = anchor.value;
            } else {
                widget.y = anchor.value;
            }
        }
    }

    @Override
    public final boolean canResolveDirectly() {
        return false;
    }

    /**
     * The widget's own anchors go into this.start.dependents, not this.start.targets, so they never
     * feed update()'s min or max.
     */
    public final void addDependency(ConstraintAnchor anchor) {
        ConstraintAnchor anchor2 = this.start;
        anchor2.dependents.add(anchor);
        anchor.targets.add(anchor2);
    }

    @Override
    public final void reset() {
        this.runGroup = null;
        this.start.reset();
    }

    /**
     * Ignores the node passed in and rescans every child anchor in start.targets. Example: child
     * values 100 and 140 with margin 8 resolve to 108 for type 0 or 2 and to 148 for type 1 or 3.
     * The cast below is unconditional, so this run must only be attached to a Barrier.
     */
    @Override
    public final void update(ResolutionNode dependency) {
        Barrier barrier = (Barrier) this.widget;
        int barrierType = barrier.barrierType;
        ConstraintAnchor anchor = this.start;
        ArrayList dependents = anchor.targets;
        int size = dependents.size();
        int min = -1;
        int max = 0;
        int index = 0;
        while (index < size) {
            ConstraintAnchor anchor2 = (ConstraintAnchor) dependents.get(index);
            int targetValue = anchor2.value;
            // -1 doubles as the unset marker. With values -1 and 5, the -1 is overwritten and min
            // becomes 5. With no dependents, min stays -1 and the result is -1 + margin.
            if (min == -1 || targetValue < min) {
                min = targetValue;
            }
            // max starts at 0, so all-negative values resolve to 0 + margin.
            if (max < targetValue) {
                max = targetValue;
            }
            ++index;
        }
        if (barrierType == 0 || barrierType == 2) {
            anchor.resolve(min + barrier.margin);
        } else {
            anchor.resolve(max + barrier.margin);
        }
    }
}
