/*
 * Stores one equation of a linear solver in the form basicVariable = constantValue + the sum of
 * coefficient times variable, or 0 = ... while basicVariable is null. The create methods fill in
 * the terms, and pivot makes one term the basic variable by solving for it. substituteVariable and
 * updateFromRow replace a solved variable, or another row's basic variable, by its value or
 * definition. Terms live in a RowVariables map tied to this row, and when the boolean flag is set,
 * removals also unlink the row through removeVariable. Both substitution methods set solved here
 * and rowSolved on the system once no terms are left.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow {
    public final RowVariables variables;
    /**
     * Null means the row reads 0 = constant + terms.
     */
    public SolverVariableRow basicVariable = null;
    public float constantValue = 0.0f;
    public final ArrayList pendingVariables = new ArrayList();
    /**
     * Set once the terms run out during a substitution; this class never clears it.
     */
    public boolean solved = false;

    public LinearRow(final MapDelegate mapDelegate) {
        variables = new RowVariables(this, mapDelegate);
    }

    /**
     * Adds two error terms of opposite sign, both drawn from the system with the same argument n.
     */
    public final void addError(final LinearSystem linearSystem, final int n) {
        this.variables.put(linearSystem.newErrorVariable(n), 1.0f);
        this.variables.put(linearSystem.newErrorVariable(n), -1.0f);
    }

    public final void createRowGreaterThan(SolverVariableRow solverVariableRow, SolverVariableRow solverVariableRow2, SolverVariableRow solverVariableRow3, int n) {
        boolean b;
        // A nonzero n is stored as its absolute value, and its sign flips every coefficient; n = 0
        // leaves constantValue untouched and uses the positive-case signs. Example: n = -5 gives 0
        // = 5 + a - b - c, and n = 5 gives 0 = 5 - a + b + c.
        if (n != 0) {
            if (n < 0) {
                b = true;
                n = -n;
            } else {
                b = false;
            }
            constantValue = (float) n;
        } else {
            b = false;
        }
        if (b) {
            variables.put(solverVariableRow, 1.0f);
            variables.put(solverVariableRow2, -1.0f);
            variables.put(solverVariableRow3, -1.0f);
        } else {
            variables.put(solverVariableRow, -1.0f);
            variables.put(solverVariableRow2, 1.0f);
            variables.put(solverVariableRow3, 1.0f);
        }
    }

    public final void createRowLowerThan(SolverVariableRow solverVariableRow, SolverVariableRow solverVariableRow2, SolverVariableRow solverVariableRow3, int n) {
        boolean b;
        // Same sign handling as createRowGreaterThan, but the third coefficient has the opposite
        // sign: n = -5 gives 0 = 5 + a - b + c.
        if (n != 0) {
            if (n < 0) {
                b = true;
                n = -n;
            } else {
                b = false;
            }
            constantValue = (float) n;
        } else {
            b = false;
        }
        if (b) {
            variables.put(solverVariableRow, 1.0f);
            variables.put(solverVariableRow2, -1.0f);
            variables.put(solverVariableRow3, 1.0f);
        } else {
            variables.put(solverVariableRow, -1.0f);
            variables.put(solverVariableRow2, 1.0f);
            variables.put(solverVariableRow3, -1.0f);
        }
    }

    public SolverVariableRow getPivotCandidate(final boolean[] array) {
        // Delegates with no excluded variable.
        return this.findPivotCandidate(array, null);
    }

    public boolean isEmpty() {
        // True only when the row has no basic variable, a zero constant and no terms.
        return basicVariable == null && constantValue == 0.0f && variables.size() == 0;
    }

    /**
     * Returns the variable of type 3 or 4 with the most negative coefficient,
     * skipping variables flagged in the array and the excluded one.
     */
    public final SolverVariableRow findPivotCandidate(final boolean[] array, final SolverVariableRow excluded) {
        final int n = 0;
        final SolverVariableRow solverVariableRow2 = null;
        final RowVariables variables = this.variables;
        final int size = variables.size();
        SolverVariableRow solverVariableRow = solverVariableRow2;
        // Starting at 0 means only negative coefficients qualify. The strict comparison keeps the
        // earlier variable on ties, and null is returned when none qualifies. Example:
        // coefficients -2 (type 3), -5 (type 4) and -5 (type 3) return the type-4 variable.
        float minValue = 0.0f;
        for (int i = n; i < size; ++i) {
            final float f = variables.valueAt(i);
            SolverVariableRow candidate = solverVariableRow;
            float value = minValue;
            if (f < 0.0f) {
                final SolverVariableRow variable = variables.variableAt(i);
                // The flag array is indexed by variable id, so it must be long enough for every id
                // in the row.
                if ((array == null || !array[variable.id]) && variable != excluded) {
                    final int type = variable.type;
                    candidate = solverVariableRow;
                    value = minValue;
                    if (type == 3) {
                        candidate = solverVariableRow;
                        value = minValue;
                        if (f < minValue) {
                            value = f;
                            candidate = variable;
                        }
                    } else {
                        candidate = solverVariableRow;
                        value = minValue;
                        if (type == 4) {
                            candidate = solverVariableRow;
                            value = minValue;
                            if (f < minValue) {
                                value = f;
                                candidate = variable;
                            }
                        }
                    }
                }
            }
            solverVariableRow = candidate;
            minValue = value;
        }
        return solverVariableRow;
    }

    public final void pivot(final SolverVariableRow basicVariable) {
        // The old basic variable goes back into the terms with coefficient -1, turning b = c +
        // terms into 0 = c + terms - b.
        if (this.basicVariable != null) {
            this.variables.put(this.basicVariable, -1.0f);
            this.basicVariable.pivotIndex = -1;
            this.basicVariable = null;
        }
        // Solving 0 = c + a x + rest for x gives x = (c + rest) / -a, so the constant and every
        // remaining coefficient are divided by -a. Example: 0 = 6 - 2x + y pivoted on x gives x =
        // 3 + 0.5y.
        final float n = this.variables.remove(basicVariable, true) * -1.0f;
        this.basicVariable = basicVariable;
        // A divisor of 1 would leave every value unchanged, so the division is skipped.
        if (n == 1.0f) {
            return;
        }
        this.constantValue /= n;
        final RowVariables variables = this.variables;
        int i = 0;
        // Walks the term storage directly from head along the next links, stopping at -1 or after
        // count entries.
        for (int index = variables.head; index != -1 && i < variables.count; index = variables.next[index], ++i) {
            final float[] values = variables.values;
            values[index] /= n;
        }
    }

    public final void substituteVariable(final LinearSystem linearSystem, final SolverVariableRow solverVariableRow, final boolean b) {
        // Rows are left unchanged for a variable that is not solved yet.
        if (solverVariableRow.solved) {
            final RowVariables variables = this.variables;
            final float coefficient = variables.get(solverVariableRow);
            // The term's coefficient times the variable's value moves into the constant; for
            // example, coefficient 2 on a variable solved to 3 adds 6.
            this.constantValue += solverVariableRow.constant * coefficient;
            variables.remove(solverVariableRow, b);
            if (b) {
                solverVariableRow.removeVariable(this);
            }
            if (variables.size() == 0) {
                this.solved = true;
                linearSystem.rowSolved = true;
            }
        }
    }

    public void updateFromRow(final LinearSystem linearSystem, final LinearRow linearRow, final boolean b) {
        final RowVariables variables = this.variables;
        // Replaces the other row's basic variable with its definition, scaled by that variable's
        // coefficient in this row. Example: x = 1 + 2y updated from y = 4 + z gives x = 9 + 2z.
        final float coefficient = variables.get(linearRow.basicVariable);
        variables.remove(linearRow.basicVariable, b);
        final RowVariables variables2 = linearRow.variables;
        for (int size = variables2.size(), i = 0; i < size; ++i) {
            final SolverVariableRow variable = variables2.variableAt(i);
            variables.add(variable, variables2.get(variable) * coefficient, b);
        }
        this.constantValue += linearRow.constantValue * coefficient;
        if (b) {
            linearRow.basicVariable.removeVariable(this);
        }
        // Unlike substituteVariable, this requires a basic variable before marking the row solved.
        if (this.basicVariable != null && variables.size() == 0) {
            this.solved = true;
            linearSystem.rowSolved = true;
        }
    }

    @Override
    public String toString() {
        // Example: no basic variable, a zero constant and the terms -1 x and 2.5 y print as "0 = -
        // x + 2.5 y". Zero coefficients are skipped, a coefficient of 1 is not printed, and a row
        // with nothing to print ends in 0.0.
        final String s = this.basicVariable == null ? "0" : "" + this.basicVariable;
        String s2 = s + " = ";
        int n = 0;
        String s3 = s2;
        if (this.constantValue != 0.0f) {
            s3 = s2 + this.constantValue;
            n = 1;
        }
        final RowVariables variables = this.variables;
        for (int n2 = 0, size = variables.size(); n2 < size; ++n2) {
            final SolverVariableRow variable = variables.variableAt(n2);
            if (variable != null) {
                float f = variables.valueAt(n2);
                if (f != 0.0f) {
                    final String string = variable.toString();
                    if (n == 0) {
                        if (f < 0.0f) {
                            s3 = s3 + "- ";
                            f *= -1.0f;
                        }
                    } else if (f > 0.0f) {
                        s3 = s3 + " + ";
                    } else {
                        s3 = s3 + " - ";
                        f *= -1.0f;
                    }
                    if (f == 1.0f) {
                        s3 += string;
                    } else {
                        s3 = s3 + f + " " + string;
                    }
                    n = 1;
                }
            }
        }
        String string3 = s3;
        if (n == 0) {
            string3 = s3 + "0.0";
        }
        return string3;
    }
}
