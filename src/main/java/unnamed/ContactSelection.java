/*
 * Shows the chosen contact's name and runs a CountdownLabelTimer on countdownView with the
 * contact's phone number. refresh creates that timer only when the view exists, a contact is set
 * and the screen is not hidden. Hiding the screen cancels and drops the timer, and commit drops it
 * so that the next refresh builds a new one. The OK key pops this screen off the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * Shows the contact chosen in the phone book and counts down 5 s before dialling its number; the
 * OK key or back cancels.
 */
public class ContactSelection extends BaseFragment {
    /**
     * Must be set before commit; while it is null, refresh does nothing.
     */
    public Contact contact;
    public TextView nameView;
    public TextView countdownView;
    /**
     * Null means no countdown is running. refresh creates a timer only when this is null, so
     * calling refresh again does not restart a running count.
     */
    public CountdownLabelTimer timer;

    public ContactSelection() {
        screenId = 7;
        title = "";
    }

    /** Starts the countdown for contact, again from 5 s. */
    public final void commit() {
        // The timer is cancelled and cleared before refresh, so refresh builds a fresh timer
        // instead of keeping the old one.
        if (timer != null) timer.cancel();
        timer = null;
        refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setOnTouchListener(touchListener);
        nameView = new TextView(requireContext());
        countdownView = new TextView(requireContext());
        for (TextView text : new TextView[]{nameView, countdownView}) {
            text.setGravity(Gravity.CENTER);
            text.setTextColor(requireContext().getColor(R.color.main_color2));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text_size));
            view.addView(text);
        }
        return view;
    }

    @Override
    public final void refresh() {
        // Any missing precondition returns quietly, and a later refresh tries again.
        if (!isViewReady() || contact == null || isHidden()) return;
        nameView.setText(contact.displayName);
        if (timer == null) {
            timer = new CountdownLabelTimer(this, countdownView, contact.phone);
            timer.start();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only hiding stops the count. Showing the screen again does not start a new timer until
        // refresh or commit runs.
        if (hidden && timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onOkClick() {
        getHostActivity().popBackStackScreen();
    }
}
