package unnamed;

/**
 * Run for a Guideline widget. Its single anchor follows one edge of the widget's resolutionNode,
 * offset by a begin or end margin, or placed by a percentage.
 */
public final class AnchorRun extends BaseWidgetRun {
    /**
     * Links both ways: the given anchor becomes a dependent of this anchor, and this anchor
     * becomes one of its targets.
     */
    public void addDependency(ConstraintAnchor constraintAnchor) {
        this.anchor.dependents.add(constraintAnchor);
        constraintAnchor.targets.add(this.anchor);
    }

    @Override
    public void apply(Dependency dependency) {
        // Once resolved, later callbacks return early, so the value is computed only once.
        if (this.anchor.valid) {
            if (this.anchor.resolved) {
                return;
            }
            // Percentage mode: the only target is the end edge added in applyToWidget. Adding 0.5
            // before truncating rounds, e.g. 201 * 0.5 = 100.5, plus 0.5 gives 101.
            ConstraintAnchor target = (ConstraintAnchor) this.anchor.targets.get(0);
            Guideline guideline = (Guideline) this.widget;
            this.anchor.resolve((int) ((target.value * guideline.guidePercent) + 0.5f));
        }
    }

    @Override
    public void applyToWidget() {
        Guideline guideline = (Guideline) this.widget;
        int i = guideline.guideBegin;
        int i2 = guideline.guideEnd;
        // Orientation 1 attaches to horizontal edges; any other value uses vertical ones.
        if (guideline.orientation == 1) {
            // -1 means unset. guideBegin wins when both are set.
            if (i != -1) {
                this.anchor.targets.add(this.widget.resolutionNode.horizontal.start);
                this.widget.resolutionNode.horizontal.start.dependents.add(this.anchor);
                this.anchor.margin = i;
            } else if (i2 != -1) {
                this.anchor.targets.add(this.widget.resolutionNode.horizontal.end);
                this.widget.resolutionNode.horizontal.end.dependents.add(this.anchor);
                // Negated so the offset counts back from the end edge, e.g. guideEnd 20 gives
                // margin -20.
                this.anchor.margin = -i2;
            } else {
                // Neither margin set: the value comes from guidePercent in apply.
                this.anchor.hasFixedValue = true;
                this.anchor.targets.add(this.widget.resolutionNode.horizontal.end);
                this.widget.resolutionNode.horizontal.end.dependents.add(this.anchor);
            }
            addDependency(this.widget.horizontal.start);
            addDependency(this.widget.horizontal.end);
            return;
        }
        if (i != -1) {
            this.anchor.targets.add(this.widget.resolutionNode.vertical.start);
            this.widget.resolutionNode.vertical.start.dependents.add(this.anchor);
            this.anchor.margin = i;
        } else if (i2 != -1) {
            this.anchor.targets.add(this.widget.resolutionNode.vertical.end);
            this.widget.resolutionNode.vertical.end.dependents.add(this.anchor);
            this.anchor.margin = -i2;
        } else {
            this.anchor.hasFixedValue = true;
            this.anchor.targets.add(this.widget.resolutionNode.vertical.end);
            this.widget.resolutionNode.vertical.end.dependents.add(this.anchor);
        }
        addDependency(this.widget.vertical.start);
        addDependency(this.widget.vertical.end);
    }

    @Override
    public void clear() {
        this.anchor.reset();
    }

    @Override
    public boolean isDependent() {
        return false;
    }

    @Override
    public void setResolvedDimension() {
        // Same orientation rule as applyToWidget: 1 writes width, anything else writes height.
        if (((Guideline) this.widget).orientation == 1) {
            this.widget.widthValue = this.anchor.value;
        } else {
            this.widget.heightValue = this.anchor.value;
        }
    }

    public AnchorRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }
}
