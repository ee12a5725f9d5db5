/*
 * Abstract ConstraintLayout that also implements LayoutContract and exposes a zero initial-state
 * constant.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutContract {

	public static final int INITIAL_STATE;

	static {
		INITIAL_STATE = 0;
	}

	protected BaseConstraintLayout() {
		super(null);
	}

}
