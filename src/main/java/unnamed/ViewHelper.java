/*
 * Static pass-throughs to View for dispatching window insets and for reading the accessibility
 * state description.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewHelper {

	public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
		return view.dispatchApplyWindowInsets(windowInsets);
	}

	public static CharSequence getStateDescription(View view) {
		return view.getStateDescription();
	}
}
