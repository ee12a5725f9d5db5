package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a settings screen so that its highlighted row is at the top; posted to run after
 * layout. Both kinds (SettingsFragment's 1, MoreSettingsFragment's 0) scroll the same way.
 */
public final class ScrollToViewRunnable implements Runnable {
    public final ScrollView scrollView;
    public final View view;
    public final int kind;

    public ScrollToViewRunnable(ScrollView scrollView, View view, int kind) {
        this.scrollView = scrollView;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The row may sit in a line of the scrolled column: its offset is the sum of the tops.
        int top = 0;
        for (View v = view; v != scrollView; v = (View) v.getParent()) top += v.getTop();
        scrollView.scrollTo(0, top);
    }
}
