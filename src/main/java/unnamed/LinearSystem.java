/*
 * Variables get ids in the order they are registered; rows holds the equations already solved,
 * each with its basicVariable. addRow first rewrites a new row in terms of unsolved variables,
 * then chooses a pivot and pivots on it. It then substitutes the pivot into the other rows and
 * stores the row. solve copies each row's constant into its basic variable, and reset empties both
 * lists so the system can be reused.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The constraint solver's system: each row added is solved for one of its variables, which is then
 * replaced by that row in every other row; solve() sets the variables left over to 0.
 */
public class LinearSystem {
    public boolean rowSolved;
    public final ArrayList rows = new ArrayList();
    public final ArrayList variables = new ArrayList();

    /** The solved value of the anchor, rounded. */
    public static int getAnchorValue(WidgetAnchor anchor) {
        // Adding 0.5 and then casting rounds positive values: 12.6 gives 13 and 12.4 gives 12; a
        // negative value such as -0.7 gives -0.2, which truncates to 0.
        return anchor.variable == null ? 0 : (int) (anchor.variable.constant + 0.5f);
    }

    public SolverVariableRow variableFor(WidgetAnchor anchor) {
        if (anchor.variable == null)
            anchor.variable = new SolverVariableRow(1);
        // An id of -1 means the variable is not registered; marking it type 1 makes addRow prefer
        // it as a pivot.
        if (anchor.variable.id == -1) {
            anchor.variable.type = 1;
            register(anchor.variable);
        }
        return anchor.variable;
    }

    public SolverVariableRow newErrorVariable(int strength) {
        SolverVariableRow variable = register(new SolverVariableRow(4));
        variable.priority = strength;
        return variable;
    }

    private SolverVariableRow register(SolverVariableRow variable) {
        // The id equals the variable's index in variables, so ids run from 0 to size-1 in
        // registration order.
        variable.id = variables.size();
        variables.add(variable);
        return variable;
    }

    public LinearRow createRow() {
        return new LinearRow(null);
    }

    /** variable = value */
    public void addEquality(SolverVariableRow variable, int value) {
        LinearRow row = createRow();
        row.constantValue = value;
        row.variables.put(variable, -1.0f);
        addRow(row);
    }

    /** a = b + margin */
    public void addEqualityWithMargin(SolverVariableRow a, SolverVariableRow b, int margin, int strength) {
        LinearRow row = createRow();
        row.constantValue = margin;
        row.variables.put(a, -1.0f);
        row.variables.put(b, 1.0f);
        addRow(row);
    }

    /** a >= b + margin */
    public void addGreaterThan(SolverVariableRow a, SolverVariableRow b, int margin, int strength) {
        LinearRow row = createRow();
        // A fresh type-3 variable is registered for each inequality and handed to the row; the
        // strength argument is not read.
        row.createRowGreaterThan(a, b, register(new SolverVariableRow(3)), margin);
        addRow(row);
    }

    public void addRow(LinearRow row) {
        for (int i = 0; i < rows.size(); i++) {
            LinearRow known = (LinearRow) rows.get(i);
            // Any earlier-solved variable that the new row mentions with a nonzero coefficient is
            // replaced by that row's expression.
            if (row.variables.get(known.basicVariable) != 0.0f)
                row.updateFromRow(this, known, true);
        }
        SolverVariableRow pivot = null;
        // Stops at the first type-1 variable, because pivot is then no longer null.
        for (int i = 0; i < row.variables.size() && pivot == null; i++) {
            if (row.variables.variableAt(i).type == 1)
                pivot = row.variables.variableAt(i);
        }
        if (pivot == null)
            pivot = row.getPivotCandidate(null);
        // A row left without a variable to solve for adds nothing.
        if (pivot == null)
            return;
        row.pivot(pivot);
        // The new pivot is substituted into the stored rows before this row joins them.
        pivot.substitute(this, row);
        rows.add(row);
    }

    public void solve() {
        for (int i = 0; i < rows.size(); i++) {
            LinearRow row = (LinearRow) rows.get(i);
            // Each basic variable takes its row's constant as its value.
            row.basicVariable.pivot(this, row.constantValue);
        }
    }

    public void reset() {
        for (int i = 0; i < variables.size(); i++)
            ((SolverVariableRow) variables.get(i)).reset();
        variables.clear();
        rows.clear();
        rowSolved = false;
    }
}
