/*
 * Window insets implementation over a platform WindowInsets. It caches the stable insets as an
 * androidx Insets value and forwards the consume calls and the consumed check to the platform
 * object.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class StableInsetsImpl extends PlatformInsetsImpl {

	public Insets stableInsets;

	public StableInsetsImpl(WindowInsetsCompat holder, WindowInsets windowInsets) {
		super(holder, windowInsets);
		this.stableInsets = null;
	}
	
	@Override
	public WindowInsetsCompat consumeStableInsets() {
		// Wraps the platform's result in a new WindowInsetsCompat, passing null for the view.
		return WindowInsetsCompat.toWindowInsetsCompat(null, platformInsets.consumeStableInsets());
	}
	
	@Override
	public WindowInsetsCompat consumeSystemWindowInsets() {
		return WindowInsetsCompat.toWindowInsetsCompat(null, platformInsets.consumeSystemWindowInsets());
	}
	
	@Override
	public final Insets getStableInsets() {
		// Built lazily from the four platform stable inset values on first request. A value given
		// to setStableInsets replaces the cached one, and setting null makes the next call rebuild
		// it.
		if (stableInsets == null) {
            stableInsets = Insets.of(
            		platformInsets.getStableInsetLeft(), 
            		platformInsets.getStableInsetTop(), 
            		platformInsets.getStableInsetRight(), 
					platformInsets.getStableInsetBottom()
            );
        }
		return stableInsets;
	}
	
	@Override
	public boolean isConsumed() {
		return platformInsets.isConsumed();
	}
	
	@Override
	public void setStableInsets(Insets insets) {
		stableInsets = insets;
	}
}
