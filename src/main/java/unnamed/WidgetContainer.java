package unnamed;

/** The widget holding the others, with the number of chains it has in each direction. */
public class WidgetContainer extends ConstraintWidget {
    public int horizontalChainCount;
    public int verticalChainCount;
}
