/*
 * Computes the single position of a guideline within a dependency graph of anchors.
 * addDependencies attaches the anchor to one edge of the parent. With a begin margin it targets
 * the parent's start edge with that margin; otherwise, with an end margin, it targets the parent's
 * end edge with the margin negated. When both are -1 it targets the parent's end edge and sets
 * hasFixedValue. The widget's own start and end anchors then become dependents of it, update fills
 * in the percentage position, and applyResolved copies the result onto the widget.
 */
package unnamed;

/**
 * Run for a Guideline widget. Its single anchor follows one edge of the widget's parent,
 * offset by a begin or end margin, or placed by a percentage.
 */
public final class AnchorRun extends BaseWidgetRun {
    /**
     * Records the link in both directions, adding the anchor to start's dependents and start to
     * the anchor's targets, so the graph can be walked either way.
     */
    public void addDependency(ConstraintAnchor constraintAnchor) {
        this.start.dependents.add(constraintAnchor);
        constraintAnchor.targets.add(this.start);
    }

    @Override
    public void update(ResolutionNode dependency) {
        // Nothing is computed until start is marked valid, and an already resolved anchor returns
        // at once, so the value is set at most once until reset.
        if (this.start.valid) {
            if (this.start.resolved) {
                return;
            }
            // Percentage mode: the only target is the end edge added in addDependencies. Adding 0.5
            // before truncating rounds, e.g. 201 * 0.5 = 100.5, plus 0.5 gives 101.
            ConstraintAnchor target = (ConstraintAnchor) this.start.targets.get(0);
            GuidelineWidget guideline = (GuidelineWidget) this.widget;
            this.start.resolve((int) ((target.value * guideline.guidePercent) + 0.5f));
        }
    }

    @Override
    public void addDependencies() {
        GuidelineWidget guideline = (GuidelineWidget) this.widget;
        int i = guideline.guideBegin;
        int i2 = guideline.guideEnd;
        // Orientation 1 uses the parent's horizontal run; any other value falls through to the
        // vertical branch, which repeats the same three cases.
        if (guideline.orientation == 1) {
            // Begin takes precedence: a begin of 10 attaches to the parent's start with margin 10.
            // The end margin is checked only when begin is -1, so an end of 20 gives margin -20
            // from the parent's end.
            if (i != -1) {
                this.start.targets.add(this.widget.parent.horizontal.start);
                this.widget.parent.horizontal.start.dependents.add(this.start);
                this.start.margin = i;
            } else if (i2 != -1) {
                this.start.targets.add(this.widget.parent.horizontal.end);
                this.widget.parent.horizontal.end.dependents.add(this.start);
                this.start.margin = -i2;
            } else {
                // With neither margin set, no margin is stored, and the parent's end edge becomes
                // the target that update reads for the percentage.
                this.start.hasFixedValue = true;
                this.start.targets.add(this.widget.parent.horizontal.end);
                this.widget.parent.horizontal.end.dependents.add(this.start);
            }
            // The guideline's own start and end anchors both become dependents of this one anchor,
            // so both follow the same position.
            addDependency(this.widget.horizontal.start);
            addDependency(this.widget.horizontal.end);
            return;
        }
        if (i != -1) {
            this.start.targets.add(this.widget.parent.vertical.start);
            this.widget.parent.vertical.start.dependents.add(this.start);
            this.start.margin = i;
        } else if (i2 != -1) {
            this.start.targets.add(this.widget.parent.vertical.end);
            this.widget.parent.vertical.end.dependents.add(this.start);
            this.start.margin = -i2;
        } else {
            this.start.hasFixedValue = true;
            this.start.targets.add(this.widget.parent.vertical.end);
            this.widget.parent.vertical.end.dependents.add(this.start);
        }
        addDependency(this.widget.vertical.start);
        addDependency(this.widget.vertical.end);
    }

    @Override
    public void reset() {
        this.start.reset();
    }

    @Override
    public boolean canResolveDirectly() {
        return false;
    }

    @Override
    public void applyResolved() {
        // Same orientation rule as addDependencies: 1 writes width, anything else writes height.
        if (((GuidelineWidget) this.widget).orientation == 1) {
            this.widget.widthValue = this.start.value;
        } else {
            this.widget.heightValue = this.start.value;
        }
    }

    public AnchorRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }
}
