/*
 * Touch listener for a roadbook step button. Pressing steps once forward or back and schedules a
 * TickerRunnable after 400 ms. Lifting or cancelling removes that runnable and fires a click.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatTouchListener implements View.OnTouchListener {

	public final RoadbookFragment owner;
	public final boolean longPress;

	public RepeatTouchListener(RoadbookFragment owner, boolean longPress) {
		this.owner = owner;
		this.longPress = longPress;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		RoadbookFragment owner = this.owner;
		Handler handler = owner.handler2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The longPress flag picks the direction: true steps forward and false steps back.
			boolean forward = this.longPress;
			if (forward) {
				owner.stepForward();
			} else {
				owner.stepBack();
			}
			// The runnable is stored on the fragment so that the up event can remove the same
			// instance.
			handler.postDelayed(owner.roadbookListener = new TickerRunnable(owner, forward), 400L);
			view.setPressed(true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(owner.roadbookListener);
			owner.roadbookListener = null;
			view.setPressed(false);
			view.performClick();
			return true;
		default:
			// Other actions, such as moves, are left unconsumed.
			return false;
		}
	}
}
