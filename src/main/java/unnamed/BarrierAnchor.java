package unnamed;

import java.util.ArrayList;

public final class BarrierAnchor extends BaseWidgetRun {

    public BarrierAnchor(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public final void addDependencies() {
        ConstraintWidget widget = this.b;
        if (widget instanceof Barrier) {
            ConstraintAnchor anchor = this.h;
            anchor.b = true;
            ArrayList dependents = anchor.l;
            Barrier barrier = (Barrier) widget;
            int currentGroup = barrier.q0;
            boolean allowGone = barrier.r0;
            int i = 0;
            switch (currentGroup) {
                default:
                    break;
                case 3:
                    anchor.e = 7;
                    i = 0;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        // Children whose e0 is 8 are skipped unless r0 is set.
                        if (allowGone || child.e0 != 8) {
                            ConstraintAnchor dep = child.e.i;
                            // Links both ways. The child learns of the barrier, and the barrier's
                            // l list collects the child anchors that resolve() scans.
                            dep.k.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.b.e.h);
                    addDependency(this.b.e.i);
                    return;
                case 2:
                    anchor.e = 6;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        if (allowGone || child.e0 != 8) {
                            ConstraintAnchor dep = child.e.h;
                            dep.k.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.b.e.h);
                    addDependency(this.b.e.i);
                    return;
                case 0:
                    anchor.e = 4;
                    i = 0;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        if (allowGone || child.e0 != 8) {
                            ConstraintAnchor dep = child.d.h;
                            dep.k.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.b.d.h);
                    addDependency(this.b.d.i);
                    return;
                case 1:
                    anchor.e = 5;
                    i = 0;
                    while (i < barrier.p0) {
                        ConstraintWidget child = barrier.o0[i];
                        if (allowGone || child.e0 != 8) {
                            ConstraintAnchor dep = child.d.i;
                            dep.k.add(anchor);
                            dependents.add(dep);
                        }
                        ++i;
                    }
                    addDependency(this.b.d.h);
                    addDependency(this.b.d.i);
                    return;
            }
        }
    }

    @Override
    public final void applyResolved() {
        ConstraintWidget widget = this.b;
        if (widget instanceof Barrier) {
            int barrierType = ((Barrier) widget).q0;
            ConstraintAnchor anchor = this.h;
            if (barrierType == 0 || barrierType == 1) {
                widget.W = anchor.g;
            } else {
                widget.X = anchor.g;
            }
        }
    }

    @Override
    public final boolean canResolveDirectly() {
        return false;
    }

    /**
     * The widget's own anchors go into this.h.k, not this.h.l, so they never feed resolve()'s min
     * or max.
     */
    public final void addDependency(ConstraintAnchor anchor) {
        ConstraintAnchor anchor2 = this.h;
        anchor2.k.add(anchor);
        anchor.l.add(anchor2);
    }

    @Override
    public final void reset() {
        this.c = null;
        this.h.c();
    }

    @Override
    public final void resolve(ResolutionNode dependency) {
        Barrier barrier = (Barrier) this.b;
        int barrierType = barrier.q0;
        ConstraintAnchor anchor = this.h;
        ArrayList dependents = anchor.l;
        int size = dependents.size();
        int min = -1;
        int max = 0;
        int index = 0;
        while (index < size) {
            ConstraintAnchor anchor2 = (ConstraintAnchor) dependents.get(index);
            int targetValue = anchor2.g;
            // -1 doubles as the unset marker. With values -1 and 5, the -1 is overwritten and min
            // becomes 5. With no dependents, min stays -1 and the result is -1 + s0.
            if (min == -1 || targetValue < min) {
                min = targetValue;
            }
            // max starts at 0, so all-negative values resolve to 0 + s0.
            if (max < targetValue) {
                max = targetValue;
            }
            ++index;
        }
        if (barrierType == 0 || barrierType == 2) {
            anchor.d(min + barrier.s0);
        } else {
            anchor.d(max + barrier.s0);
        }
    }
}
