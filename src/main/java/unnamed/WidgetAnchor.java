package unnamed;

/** One side of a layout widget; its solver variable, and a value fixed ahead of solving. */
public class WidgetAnchor {
    public SolverVariableRow variable;
    public boolean hasFinalValue;
    private int finalValue;

    public void setFinalValue(int value) {
        finalValue = value;
        hasFinalValue = true;
    }

    public int getFinalValue() {
        return finalValue;
    }
}
