/*
 * A solver variable with an id, value and state that tracks the rows referencing it. addVariable
 * and removeVariable keep that list free of duplicates. pivot fixes the value and substitutes it
 * into each listed row, and substitute replaces it in each row by another row; both then empty the
 * list. reset readies the object for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariableRow implements Comparable
{
    public int id;
    public float constant;
    public final float[] matrixRow;
    public int pivotIndex;

    public int type;
    public boolean solved;
    public LinearRow[] variables;
    public int variableCount;
    public int version;
    public boolean inGoal;
    public int priority;
    public final float[] tempRow;

    public SolverVariableRow(int type)
    {
        // -1 marks an unassigned id and pivot index.
        id = -1;
        pivotIndex = -1;
        priority = 0;
        solved = false;
        matrixRow = new float[9];
        tempRow = new float[9];
        variables = new LinearRow[16];
        variableCount = 0;
        version = 0;
        this.type = type;
    }

    /**
     * An identity scan keeps each row only once; the array doubles when full, from 16 to 32 slots
     * at the seventeenth row.
     */
    public final void addVariable(LinearRow row)
    {
        int var;
        for (var = 0; var < variableCount; ++var)
        {
            if (variables[var] == row) return;
        }
        if (variableCount >= variables.length)
        {
            variables = Arrays.copyOf(variables, variables.length * 2);
        }
        variables[variableCount] = row;
        variableCount += 1;
    }

    public final void removeVariable(LinearRow row)
    {
        int count = variableCount;
        int index = 0;
        while (index < count && variables[index] != row) ++index;
        if (index >= count) return;
        // Shifts the later rows left one place to close the gap, keeping their order.
        while (index < count - 1)
        {
            variables[index] = variables[index + 1];
            ++index;
        }
        variableCount -= 1;
    }

    public final void reset()
    {
        // Reset sets type 5, not the type given to the constructor.
        type = 5;
        priority = 0;
        id = -1;
        pivotIndex = -1;
        constant = 0.0f;
        solved = false;
        int count = variableCount;
        for (int var = 0; var < count; var++)
        {
            variables[var] = null;
        }
        variableCount = 0;
        version = 0;
        inGoal = false;
        Arrays.fill(tempRow, 0.0f);
    }

    @Override
    public final int compareTo(Object o)
    {
        // Orders rows by ascending id.
        return this.id - ((SolverVariableRow)o).id;
    }

    public final void pivot(LinearSystem system, float constant)
    {
        this.constant = constant;
        solved = true;
        int count = variableCount;
        pivotIndex = -1;
        for (int index = 0; index < count; index++)
        {
            LinearRow row = variables[index];
            // Each referencing row substitutes this solved variable; the list is emptied only
            // after the loop, which uses the count read first.
            row.substituteVariable(system, this, false);
        }
        variableCount = 0;
    }

    public final void substitute(LinearSystem system, LinearRow row)
    {
        int count = variableCount;
        for (int index = 0; index < count; index++)
        {
            LinearRow rowAtIndex = variables[index];
            rowAtIndex.updateFromRow(system, row, false);
        }
        variableCount = 0;
    }

    @Override
    public final String toString()
    {
        return String.valueOf(id);
    }
}
