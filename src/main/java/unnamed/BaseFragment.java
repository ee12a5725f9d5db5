package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorbevo.motomedialink.MainActivity;

/**
 * One screen of MainActivity. The activity shows one at a time in its content area; the handlebar
 * controller's keys reach the current screen through the key hooks below (MotoMediaReceiver), touches
 * on the views a screen gives touchListener through the touch hooks. Each hook does nothing until a
 * screen overrides it.
 */
public class BaseFragment extends Fragment {
    /** The screen's id: MotoMediaReceiver reads it to tell which screen is shown. */
    public int screenId;
    public String title;
    /** The view the screen made; null while it has none. */
    public View rootView;
    public String logTag = getClass().getSimpleName();

    /**
     * Set on a screen's views: a tap calls onViewClick with the touched view and x, a long press
     * onLongClick, a double tap onDoubleClick, a fling the onSwipe hook of its direction.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        View touched;
        GestureDetector detector;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (detector == null) {
                detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        onViewClick(touched, e.getX());
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        onDoubleClick();
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        onLongClick();
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                        if (e1 == null) return false;
                        float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (dx > 0) onSwipeRight(); else onSwipeLeft();
                        } else if (dy > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        return true;
                    }
                });
            }
            touched = view;
            return detector.onTouchEvent(event);
        }
    };

    public BaseFragment() {
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        onScreenStart();
    }

    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    /** True once the screen's views exist. */
    public boolean isViewReady() {
        return rootView != null;
    }

    /** Shows the screen's current values in its views; called when they are made or shown again. */
    public void refresh() {
    }

    public void onScreenStart() {
    }

    // Controller keys.
    public void onOkClick() {
    }

    public void onOkLongClick() {
    }

    public void onNextClick() {
    }

    public void onNextLongClick() {
    }

    public void onPrevClick() {
    }

    public void onPrevLongClick() {
    }

    public void onWheelRightClick() {
    }

    public void onWheelRightLongClick() {
    }

    public void onWheelLeftClick() {
    }

    public void onWheelDownClick() {
    }

    public void onWheelUpClick() {
    }

    // Touches.
    public void onViewClick(View view, float x) {
    }

    public void onLongClick() {
    }

    public void onDoubleClick() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    /** A left swipe over the whole activity (SwipeGestureListener). */
    public void showPairedScreen() {
    }
}
