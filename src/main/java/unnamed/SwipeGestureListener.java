/*
 * Turns horizontal flings on MainActivity into screen actions and otherwise only logs show-press
 * and tap events. Only the horizontal distance between the first and last events counts; velocity
 * and vertical movement are ignored.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbevo.motomedialink.MainActivity;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final MainActivity activity;

    public SwipeGestureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent le, MotionEvent e2, float velocityX, float velocityY) {
        // The first event can be null, and without it no distance can be measured.
        if (le == null) {
            return false;
        }
        // A rightward move of more than 800 px calls onSwipeRight: starting at 100 and ending at
        // 950 gives 850 and triggers it, while ending at 850 gives 750 and falls through to the
        // else branch, which returns false.
        if (le.getX() < e2.getX() && e2.getX() - le.getX() > 800.0f) {
            BaseFragment cScreen2 = this.activity.currentScreen;
            if (cScreen2 != null) {
                cScreen2.onSwipeRight();
            }
        } else {
            // A leftward swipe over 800 px ends the call outside mode 1. In mode 1 it opens the
            // current screen's showPairedScreen instead.
            if (!(le.getX() > e2.getX()) || !(le.getX() - e2.getX() > 800.0f)) {
                // Moves of 800 px or less in either direction return false, leaving the fling
                // unhandled.
                return false;
            }
            if (this.activity.activeMode != 1) {
                this.activity.endCall();
                return true;
            }
            BaseFragment cScreen = this.activity.currentScreen;
            if (cScreen != null) {
                cScreen.showPairedScreen();
            }
        }
        // True is returned even when there is no current screen to act on.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        // Only the action code is logged; the event is not consumed.
        Log.w("Debug", "MotionEvent onShowPress: " + e.getAction());
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Log.w("Debug", "MotionEvent onSingleTapUp: " + e.getAction());
        return false;
    }
}
