package unnamed;

/** The run of a widget along one dimension: its start and end nodes in the dependency graph. */
public abstract class BaseWidgetRun implements ResolutionNode {
    public final ConstraintWidget widget;
    public final ConstraintAnchor start = new ConstraintAnchor(this);
    public final ConstraintAnchor end = new ConstraintAnchor(this);
    /** The run group it belongs to. */
    public LayoutExtent runGroup;

    public BaseWidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    public long getLength() {
        return end.value - start.value;
    }

    /** Links its nodes to the nodes they depend on. */
    public abstract void addDependencies();

    /** Writes the resolved values to the widget. */
    public abstract void applyResolved();

    public abstract boolean canResolveDirectly();

    public abstract void reset();
}
