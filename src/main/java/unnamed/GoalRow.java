/*
 * Goal row of a linear solver. It keeps its variables in an array, and each variable carries a
 * 9-slot weight vector in its tempRow. The pivot search compares these vectors lexicographically
 * from slot 8 downward. updateFromRow folds a pivot row into the goal, adding variables and
 * dropping those whose weights all vanish. The row's own tempRow field is a shared ComponentHost
 * used as a cursor that points at one variable at a time.
 */
package unnamed;

import java.util.Arrays;

public final class GoalRow extends LinearRow {

	public SolverVariableRow[] variables2;
	public SolverVariableRow[] sortBuffer;
	public int size;
	public ComponentHost tempRow;

	/**
	 * Returns the variable not excluded whose vector is lexicographically smallest, comparing from
	 * slot 8 down; a first pick needs its highest nonzero slot to be negative. For example, A with
	 * slot 8 = -1 beats B with slot 8 = 0 and slot 7 = -5, because slot 8 decides first. Returns
	 * null when no variable qualifies.
	 */
	@Override
	public final SolverVariableRow getPivotCandidate(boolean[] exclude) {
		int current = -1;
		for (int column = 0; column < size; ++column) {
			SolverVariableRow candidate = variables2[column];
			if (!exclude[candidate.id]) {
				ComponentHost accessor = tempRow;
				accessor.variable = candidate;
				if (current != -1) {
					SolverVariableRow best = variables2[current];
					boolean smaller = false;
					for (int j = 8; j >= 0; --j) {
						float bestValue = best.tempRow[j];
						float candidateValue = ((SolverVariableRow)accessor.variable).tempRow[j];
						if (candidateValue != bestValue) {
							smaller = candidateValue < bestValue;
							break;
						}
					}
					if (smaller) {
						current = column;
					}
				} else {
					for (int j = 8; j >= 0; --j) {
						float value = ((SolverVariableRow)accessor.variable).tempRow[j];
						if (value > 0.0F) {
							break;
						}
						if (value < 0.0F) {
							current = column;
							break;
						}
					}
				}
			}
		}
		if (current == -1) {
			return null;
		} else {
			return variables2[current];
		}
	}

	@Override
	public final boolean isEmpty() {
		return size == 0;
	}

	/**
	 * Substitutes the row's pivot into the goal: each variable of the row receives the pivot's
	 * weights times its coefficient. Magnitudes below 1e-4 snap to zero, and the pivot itself is
	 * removed at the end. Nothing happens when the row has no basic variable.
	 */
	@Override
	public final void updateFromRow(LinearSystem system, LinearRow row, boolean allowNegative) {
		SolverVariableRow pivot = row.basicVariable;
		if (pivot == null) {
			return;
		}
		float[] newValues = pivot.tempRow;
		RowVariables original = row.variables;
		int count = original.size();
		for (int index = 0; index < count; ++index) {
			SolverVariableRow variable = original.variableAt(index);
			float value = original.valueAt(index);
			ComponentHost accessor = tempRow;
			accessor.variable = variable;
			// Variables already in the goal accumulate onto their vector and leave it if every
			// slot becomes zero. Other variables get a fresh scaled copy and are added.
			if (variable.inGoal) {
				boolean allZero = true;
				for (int k = 0; k < 9; ++k) {
					float[] values = ((SolverVariableRow)accessor.variable).tempRow;
					float previous = values[k];
					values[k] = newValues[k] * value + previous;
					if (Math.abs(values[k]) < 1.0E-4F) {
						((SolverVariableRow)accessor.variable).tempRow[k] = 0.0F;
					} else {
						allZero = false;
					}
				}
				if (allZero) {
					((GoalRow)accessor.owner).removeVariable((SolverVariableRow)accessor.variable);
				}
			} else {
				for (int k = 0; k < 9; ++k) {
					float scaled = newValues[k];
					if (scaled != 0.0F) {
						scaled *= value;
						if (Math.abs(scaled) < 1.0E-4F) {
							scaled = 0.0F;
						}
						((SolverVariableRow)accessor.variable).tempRow[k] = scaled;
					} else {
						((SolverVariableRow)accessor.variable).tempRow[k] = 0.0F;
					}
				}
				addVariable(variable);
			}
			float previousConstant = constantValue;
			constantValue = row.constantValue * value + previousConstant;
		}
		removeVariable(pivot);
	}

	/**
	 * Appends the variable at the end, growing the arrays when full, then flags it as in the goal
	 * and registers this row with it.
	 */
	public final void addVariable(SolverVariableRow variable) {
		if (size + 1 > variables2.length) {
			variables2 = Arrays.copyOf(variables2, variables2.length * 2);
			sortBuffer = Arrays.copyOf(variables2, variables2.length * 2);
		}
		variables2[size] = variable;
		size++;
		// The slot compared here is the one just written, so it holds the variable itself
		if (size > 1 && variables2[size - 1].id > variable.id) {
			for (int k = 0; k < size; ++k) {
				sortBuffer[k] = variables2[k];
			}
			Arrays.sort(sortBuffer, 0, size, new ModeComparator(1));
			for (int k = 0; k < size; ++k) {
				variables2[k] = sortBuffer[k];
			}
		}
		variable.inGoal = true;
		variable.addVariable(this);
	}

	/**
	 * Removes by identity, shifting later entries left so their order is kept. A variable that is
	 * not present is ignored.
	 */
	public final void removeVariable(SolverVariableRow variable) {
		for (int index = 0; index < size; ++index) {
			if (variables2[index] == variable) {
				while (index < size - 1) {
					variables2[index] = variables2[index + 1];
					index++;
				}
				size--;
				variable.inGoal = false;
				return;
			}
		}
	}

	/**
	 * Prints the constant and then each variable through the shared cursor, which leaves the
	 * cursor pointing at the last variable.
	 */
	@Override
	public final String toString() {
		ComponentHost accessor = tempRow;
		String text = " goal -> (" + constantValue + ") : ";
		for (int index = 0; index < size; ++index) {
			accessor.variable = variables2[index];
			text = text + accessor + " ";
		}
		return text;
	}

	public GoalRow(MapDelegate map) {
		super(map);
	}
}
