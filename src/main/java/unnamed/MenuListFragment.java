/*
 * Shows a list of one-line text rows that can be driven by touch or by prev, next, wheel and OK
 * buttons, with one row marked as selected. Rows built by addItem stay in items across views, and
 * refresh moves them into the container inflated by onCreateView. When the title is not empty,
 * refresh shows only a header row instead. setSelectedIndex moves the selected colors between
 * rows, and activating a row, by touch or OK, passes its id and action key to itemClickHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorbevo.motomedialink.R;

import java.util.ArrayList;

public class MenuListFragment extends BaseFragment {

    /**
     * The position of the selected row in items, or -1 when no row is selected.
     */
    public int selectedIndex = -1;
    /**
     * Holds HighlightTextView rows in insertion order; a row's position here equals its id and its
     * tag_index tag.
     */
    public final ArrayList items = new ArrayList<>();
    public LinearLayout listContainer;
    /**
     * Receives the id and action key of an activated row; while null, activating a row only moves
     * the selection.
     */
    public ActionCommandHandler itemClickHandler = null;

    public MenuListFragment() {
    }

    @Override
    public final void onPrevClick() {
        moveSelection(false);
    }

    @Override
    public final void onOkClick() {
        // Treats the selected row as clicked at x 0, and does nothing when no row is selected.
        if (selectedIndex != -1)
            onViewClick((View) items.get(selectedIndex), 0);
    }

    @Override
    public final void onViewClick(View view, float x) {
        Log.w(logTag, "onCLick");
        if (view instanceof HighlightTextView) {
            // The tag_index tag gives the row's position, so a touched row also becomes the
            // selected one.
            setSelectedIndex((Integer) view.getTag(R.string.tag_index));
            if (itemClickHandler != null) {
                // The plain tag holds the item's action key
                itemClickHandler.executeAction(view.getId(), (String) view.getTag());
            }
        }
    }

    @Override
    public void refresh() {
        // Every row is removed and added again on each refresh, so repeated calls never duplicate
        // rows.
        listContainer.removeAllViews();
        // A title replaces the list with a single header row
        if (title != null && !title.isEmpty()) {
            AppCompatTextView titleTextView = new AppCompatTextView(requireContext());
            titleTextView.setText(title);
            titleTextView.setTextColor(requireContext().getColor(R.color.main_color2));
            titleTextView.setBackgroundResource(R.color.bg_color);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.list_item_text_size));
            titleTextView.setMaxLines(1); //Limitar a una línea
            titleTextView.setEllipsize(TextUtils.TruncateAt.END); // Ajuste ellipsize para truncar al final
            int dp24 = AndroidUtils.dpToPx(requireContext(), 24);
            int dp8 = AndroidUtils.dpToPx(requireContext(), 8);
            titleTextView.setPadding(dp24, dp8, dp24, dp8);
            listContainer.addView(titleTextView);
        } else {
            for (Object entry : items) {
                HighlightTextView item = (HighlightTextView) entry;
                item.setOnTouchListener(this.touchListener);
                // A row kept from an earlier view of this screen still sits in that view's list.
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                listContainer.addView(item);
                // Rows flagged highlighted get the selected colors; if several are flagged, all
                // are colored but selectedIndex ends on the last of them.
                if (item.highlighted) {
                    item.setBackgroundColor(item.getContext().getColor(R.color.main_color1));
                    item.setTextColor(item.getContext().getColor(R.color.bg_color));
                    item.requestFocus();
                    selectedIndex = (int) item.getTag(R.string.tag_index);
                }
            }
        }
    }

    @Override
    public final void onNextClick() {
        moveSelection(true);
    }

    @Override
    public final void onWheelDownClick() {
        moveSelection(true);
    }

    /**
     * The right wheel direction acts as OK and activates the selected row.
     */
    @Override
    public final void onWheelRightClick() {
        onOkClick();
    }

    @Override
    public final void onWheelUpClick() {
        moveSelection(false);
    }

    public final void addItem(Context context, String content, boolean highlighted, String tag) {
        HighlightTextView item = new HighlightTextView(context);
        item.highlighted = true;
        // Read before the add, so the first row gets index 0 and each later row the next number.
        int index = items.size();
        item.setText(content);
        item.setTag(tag);
        item.setTag(R.string.tag_index, index);
        item.setId(index);
        item.setTextColor(item.getContext().getColor(R.color.main_color2));
        item.setBackgroundResource(R.drawable.bg_item_list);
        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getResources().getDimension(R.dimen.list_item_text_size));
        item.setMaxLines(1);                        //Limitar a una línea
        item.setEllipsize(TextUtils.TruncateAt.END);   //Ajuste ellipsize para truncar al final
        // Padding is 24dp left and right and 8dp top and bottom, the same as the title row.
        int dp24 = AndroidUtils.dpToPx(item.getContext(), 24);
        int dp8 = AndroidUtils.dpToPx(item.getContext(), 8);
        item.setPadding(dp24, dp8, dp24, dp8);
        item.highlighted = highlighted;
        items.add(item);
    }

    /**
     * Moves the selection one row and wraps at both ends. With 3 rows, forward from 2 gives
     * (2+1)%3 = 0, forward from -1 gives 0, and back from 0 or -1 gives 2.
     */
    public final void moveSelection(boolean isForward) {
        if (items.isEmpty()) return;
        if (isForward) {
            setSelectedIndex((selectedIndex + 1) % items.size());
            return;
        }
        if (selectedIndex <= 0) {
            setSelectedIndex(items.size() - 1);
        } else {
            setSelectedIndex(selectedIndex - 1);
        }
    }

    public final void setSelectedIndex(int index) {
        // Gives the previously selected row back its plain look before switching.
        if (selectedIndex != -1) {
            HighlightTextView prevView = ((HighlightTextView) items.get(selectedIndex));
            if (prevView != null) {
                prevView.setBackgroundResource(R.drawable.bg_item_list);
                prevView.setTextColor(prevView.getContext().getColor(R.color.main_color2));
            }
        }
        selectedIndex = index;
        // An out-of-range index such as -1 is still stored, which clears the selection without
        // coloring any row.
        if (selectedIndex < 0 || selectedIndex >= items.size()) return;
        HighlightTextView nextView = (HighlightTextView) items.get(selectedIndex);
        if (nextView != null) {
            nextView.setBackgroundColor(nextView.getContext().getColor(R.color.main_color1));
            nextView.setTextColor(nextView.getContext().getColor(R.color.bg_color));
            nextView.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_base_list, container, false);
        // A fresh view starts with nothing selected; refresh may then pick a highlighted row.
        selectedIndex = -1;
        listContainer = view.findViewById(R.id.BaseListLinearLayout);
        return view;
    }

}
