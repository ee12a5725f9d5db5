/*
 * A guide line for the linear-system layout with a single anchor: the left anchor when orientation
 * is 1, the top anchor otherwise. It sits a fixed offset past the parent's start (guideBegin),
 * before its end (guideEnd), or at a fraction of it (guidePercent), with -1 marking a setting as
 * unused. addToSolver turns the first set value into solver equations, and applyToWidget reads the
 * solved position back into x or y. setMargin fixes the anchor's value directly and marks the
 * widget dirty, so the next solve uses that value.
 */
package unnamed;

import java.util.ArrayList;

public final class GuidelineWidget extends ConstraintWidget {

    /**
     * Set by setMargin; while it is set and the anchor has a final value, addToSolver uses that
     * value and then clears this flag.
     */
    public boolean dirty;
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    /**
     * Starts as the top anchor to match the initial orientation 0.
     */
    public WidgetAnchor anchor = this.topAnchor;
    public int orientation = 0;

    public GuidelineWidget() {
        // The anchor list keeps only the guide anchor, and every slot of anchors points to it, so
        // any side lookup through that array reaches the same anchor.
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchors.length;
        for (int i = 0; i < length; i++) {
            this.anchors[i] = this.anchor;
        }
    }

    @Override
    public final void applyToWidget(LinearSystem system, boolean optimize) {
        if (this.parent == null) {
            return;
        }
        WidgetAnchor guideAnchor = this.anchor;
        system.getClass();
        int position = LinearSystem.getAnchorValue(guideAnchor);
        // With orientation 1 the solved value becomes x and the widget spans the parent's height
        // with width 0; otherwise it becomes y, with the parent's width and height 0.
        if (this.orientation == 1) {
            this.x = position;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = position;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    public final void setMargin(int i) {
        this.anchor.setFinalValue(i);
        this.dirty = true;
    }

    public final void setOrientation(int i) {
        // For an unchanged orientation the anchor and lists are left as they are.
        if (this.orientation == i) {
            return;
        }
        this.orientation = i;
        ArrayList list = this.anchorList;
        list.clear();
        if (this.orientation == 1) {
            this.anchor = this.leftAnchor;
        } else {
            this.anchor = this.topAnchor;
        }
        list.add(this.anchor);
        WidgetAnchor[] widgetAnchors = this.anchors;
        int length = widgetAnchors.length;
        for (int i2 = 0; i2 < length; i2++) {
            widgetAnchors[i2] = this.anchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        boolean horizontalWrap;
        boolean parentWraps;
        ConstraintWidget container = (WidgetContainer) this.parent;
        if (container == null) {
            return;
        }
        WidgetAnchor startAnchor = container.getAnchor(2);
        WidgetAnchor endAnchor = container.getAnchor(4);
        ConstraintWidget parentWidget = this.parent;
        // Side indices 2 and 4 serve orientation 1, and 3 and 5 serve orientation 0. parentWraps
        // is true when the parent's dimension behaviour on that axis is 2.
        if (parentWidget != null && parentWidget.dimensionBehaviours[0] == 2) {
            horizontalWrap = true;
        } else {
            horizontalWrap = false;
        }
        if (this.orientation == 0) {
            startAnchor = container.getAnchor(3);
            endAnchor = container.getAnchor(5);
            ConstraintWidget verticalParent = this.parent;
            if (verticalParent != null && verticalParent.dimensionBehaviours[1] == 2) {
                parentWraps = true;
            } else {
                parentWraps = false;
            }
        } else {
            parentWraps = horizontalWrap;
        }
        if (this.dirty) {
            WidgetAnchor guideAnchor = this.anchor;
            if (guideAnchor.hasFinalValue) {
                SolverVariableRow guideVar = system.variableFor(guideAnchor);
                system.addEquality(guideVar, this.anchor.getFinalValue());
                // With a fixed value, a guide set from the begin only keeps the end anchor at or
                // after it, and only when the parent wraps. A guide set from the end is kept
                // between start and end. A percent guide gets no extra rule.
                if (this.guideBegin != -1) {
                    if (parentWraps) {
                        system.addGreaterThan(system.variableFor(endAnchor), guideVar, 0, 5);
                    }
                } else if (this.guideEnd != -1 && parentWraps) {
                    SolverVariableRow endVar = system.variableFor(endAnchor);
                    system.addGreaterThan(guideVar, system.variableFor(startAnchor), 0, 5);
                    system.addGreaterThan(endVar, guideVar, 0, 5);
                }
                this.dirty = false;
                return;
            }
        }
        if (this.guideBegin != -1) {
            SolverVariableRow guideVar = system.variableFor(this.anchor);
            // The guide equals the start plus guideBegin, so guideBegin 40 places it 40 past the
            // start.
            system.addEqualityWithMargin(guideVar, system.variableFor(startAnchor), this.guideBegin, 8);
            if (parentWraps) {
                system.addGreaterThan(system.variableFor(endAnchor), guideVar, 0, 5);
                return;
            }
            return;
        }
        if (this.guideEnd != -1) {
            SolverVariableRow guideVar = system.variableFor(this.anchor);
            SolverVariableRow endVar = system.variableFor(endAnchor);
            // guideEnd is negated so the guide sits that far before the end: guideEnd 40 gives end
            // minus 40.
            system.addEqualityWithMargin(guideVar, endVar, -this.guideEnd, 8);
            if (parentWraps) {
                system.addGreaterThan(guideVar, system.variableFor(startAnchor), 0, 5);
                system.addGreaterThan(endVar, guideVar, 0, 5);
                return;
            }
            return;
        }
        // guideBegin takes precedence over guideEnd, and both over guidePercent; with none of them
        // set, no equation is added.
        if (this.guidePercent == -1.0f) {
            return;
        }
        SolverVariableRow guideVar = system.variableFor(this.anchor);
        SolverVariableRow endVar = system.variableFor(endAnchor);
        float percent = this.guidePercent;
        // The row carries coefficient -1 for the guide and percent for the end anchor, tying the
        // guide to percent × end: percent 0.5 with the end at 600 puts the guide at 300.
        LinearRow row = system.createRow();
        row.variables.put(guideVar, -1.0f);
        row.variables.put(endVar, percent);
        system.addRow(row);
    }

    @Override
    public final boolean shouldMeasure() {
        return true;
    }

    @Override
    public final WidgetAnchor getAnchor(int type) {
        // the guide anchor answers for sides 1 and 3 when vertical, for 2 and 4 when horizontal
        switch (IndexMessages.ordinalOf(type)) {
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final boolean needsUpdate() {
        return this.dirty;
    }

    @Override
    public final boolean isDirty() {
        return this.dirty;
    }
}
