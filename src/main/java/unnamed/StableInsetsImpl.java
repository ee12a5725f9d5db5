package unnamed;

import android.view.WindowInsets;

public class StableInsetsImpl extends BaseInsetsImpl {

	public InsetValues stableInsets;

	public StableInsetsImpl(WindowInsetsHolder holder, WindowInsets windowInsets) {
		super(holder, windowInsets);
		// Null means not computed yet. getStableInsets fills and caches it on first use.
		this.stableInsets = null;
	}
	
	@Override
	public WindowInsetsHolder consumeStableInsets() {
		// Returns a new holder around the platform result. This object's cached insets are not
		// carried over.
		return WindowInsetsHolder.wrap(null, platformInsets.consumeStableInsets());
	}
	
	@Override
	public WindowInsetsHolder consumeSystemWindowInsets() {
		return WindowInsetsHolder.wrap(null, platformInsets.consumeSystemWindowInsets());
	}
	
	@Override
	public final InsetValues getStableInsets() {
		if (stableInsets == null) {
            stableInsets = InsetValues.of(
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
	public void setStableInsets(InsetValues insets) {
		stableInsets = insets;
	}
}
