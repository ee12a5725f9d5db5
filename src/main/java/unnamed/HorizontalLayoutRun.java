package unnamed;

/** The run along a widget's horizontal dimension. */
public abstract class HorizontalLayoutRun extends BaseWidgetRun {
    public HorizontalLayoutRun(ConstraintWidget widget) {
        super(widget);
    }
}
