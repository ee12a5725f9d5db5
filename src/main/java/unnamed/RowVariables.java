package unnamed;

import java.util.Arrays;

/**
 * A row's variables and their coefficients in the order they came; next links each entry to the
 * following one from head (-1 ends).
 */
public final class RowVariables {
    public final LinearRow row;
    public int count;
    public int head = -1;
    public int[] next = new int[8];
    public float[] values = new float[8];
    public SolverVariableRow[] variables = new SolverVariableRow[8];

    public RowVariables(LinearRow row, MapDelegate cache) {
        this.row = row;
    }

    public int size() {
        return count;
    }

    public SolverVariableRow variableAt(int index) {
        return variables[index];
    }

    public float valueAt(int index) {
        return values[index];
    }

    public float get(SolverVariableRow variable) {
        int index = indexOf(variable);
        return index < 0 ? 0.0f : values[index];
    }

    /** Sets the variable's coefficient; 0 takes it out. A new variable learns of the row. */
    public void put(SolverVariableRow variable, float value) {
        if (value == 0.0f) {
            remove(variable, true);
            return;
        }
        int index = indexOf(variable);
        if (index < 0) {
            if (count == values.length) {
                next = Arrays.copyOf(next, count * 2);
                values = Arrays.copyOf(values, count * 2);
                variables = Arrays.copyOf(variables, count * 2);
            }
            index = count++;
            variables[index] = variable;
            variable.addVariable(row);
            link();
        }
        values[index] = value;
    }

    /** Adds value to the coefficient; one that comes to 0 is removed. */
    public void add(SolverVariableRow variable, float value, boolean removeFromDefinition) {
        float sum = get(variable) + value;
        if (Math.abs(sum) < 1.0E-4f)
            remove(variable, removeFromDefinition);
        else
            put(variable, sum);
    }

    /** Removes the variable and returns its coefficient (0 when absent); unlinks the row from it when asked. */
    public float remove(SolverVariableRow variable, boolean removeFromDefinition) {
        int index = indexOf(variable);
        if (index < 0)
            return 0.0f;
        float value = values[index];
        count--;
        System.arraycopy(values, index + 1, values, index, count - index);
        System.arraycopy(variables, index + 1, variables, index, count - index);
        if (removeFromDefinition)
            variable.removeVariable(row);
        link();
        return value;
    }

    private int indexOf(SolverVariableRow variable) {
        for (int i = 0; i < count; i++) {
            if (variables[i] == variable)
                return i;
        }
        return -1;
    }

    private void link() {
        head = count > 0 ? 0 : -1;
        for (int i = 0; i < count; i++)
            next[i] = i + 1 < count ? i + 1 : -1;
    }
}
