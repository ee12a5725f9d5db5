package unnamed;

/** A widget placed at the farthest side of the widgets it references. */
public class Barrier extends ConstraintWidget {
    /** The side (0 left, 1 right, 2 top, 3 bottom), the referenced widgets and their count. */
    public int barrierType;
    public ConstraintWidget[] widgets;
    public int widgetsCount;
    public boolean allowsGoneWidget;
    public int margin;
}
