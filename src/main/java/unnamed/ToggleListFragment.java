/*
 * Shows a vertical list of row views. Each row is a ViewGroup whose first child is the label, and
 * the label's tag holds the row's CompoundButton. The next and wheel-down keys move a highlighted
 * focus forward, the previous and wheel-up keys move it back, and it wraps at both ends. OK flips
 * the focused toggle and passes the row index and the toggle's tag to commandHandler. Rows can be
 * added to items before the view exists, because onCreateView calls refreshList once the layout is
 * found.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.lorbevo.motomedialink.R;

import java.util.ArrayList;

/**
 * A list of rows (label and toggle, the toggle in the label's tag). The keys move
 * the focus; OK flips the focused row's toggle and hands its index and the toggle's tag to
 * commandHandler.
 */
public class ToggleListFragment extends BaseFragment {
    /**
     * Each element must be a ViewGroup whose child 0 has a CompoundButton tag, or the casts in
     * label and onOkClick throw.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * -1 means nothing is focused, so OK does nothing. From -1, next goes to row 0, while previous
     * asks for -2, which becomes row 1 with 3 rows.
     */
    public int focusIndex = -1;
    public LinearLayout listLayout;
    public ActionCommandHandler commandHandler;

    public ToggleListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_base_list, container, false);
        listLayout = view.findViewById(R.id.BaseListLinearLayout);
        refreshList();
        return view;
    }

    public void refreshList() {
        if (listLayout == null) return;
        listLayout.removeAllViews();
        for (Object item : items) {
            View row = (View) item;
            // A view can have only one parent and addView throws otherwise, so rows still attached
            // to an older layout are detached first.
            if (row.getParent() != null) ((ViewGroup) row.getParent()).removeView(row);
            listLayout.addView(row);
        }
        // Puts the highlight back on the newly added views after a rebuild.
        if (focusIndex >= 0) setFocusIndex(focusIndex);
    }

    public final View label(int index) {
        return ((ViewGroup) items.get(index)).getChildAt(0);
    }

    public void setFocusIndex(int index) {
        if (items.isEmpty()) return;
        // The old index is checked against the size because items may have shrunk since it was
        // set.
        if (focusIndex >= 0 && focusIndex < items.size()) {
            label(focusIndex).setBackgroundResource(R.drawable.bg_item_list);
        }
        // Floor modulo wraps in both directions: with 3 rows, 3 becomes 0, and -1 becomes (-1 + 3)
        // % 3 = 2.
        focusIndex = ((index % items.size()) + items.size()) % items.size();
        View focused = label(focusIndex);
        focused.setBackgroundColor(focused.getContext().getColor(R.color.bg_color_light_selected));
        focused.requestFocus();
    }

    /** Leaves the list (a long press of previous). */
    public void leaveList() {
    }

    @Override
    public void onOkClick() {
        // Covers the unfocused state and an index left past the end after rows were removed.
        if (focusIndex < 0 || focusIndex >= items.size()) return;
        CompoundButton toggle = (CompoundButton) label(focusIndex).getTag();
        toggle.toggle();
        // The toggle's tag must be a String or null for this cast to succeed.
        if (commandHandler != null) commandHandler.executeAction(focusIndex, (String) toggle.getTag());
    }

    @Override
    public void onNextClick() {
        setFocusIndex(focusIndex + 1);
    }

    @Override
    public void onPrevClick() {
        setFocusIndex(focusIndex - 1);
    }

    @Override
    public void onWheelDownClick() {
        setFocusIndex(focusIndex + 1);
    }

    @Override
    public void onWheelUpClick() {
        setFocusIndex(focusIndex - 1);
    }

    @Override
    public void onPrevLongClick() {
        leaveList();
    }
}
