/*
 * Shows the call log as a list driven by the next, previous, wheel and OK buttons. refresh
 * rebuilds the list from the system call log, newest first and at most 15 rows, giving row k the
 * view id k and the number as tag. selectedIndex is zero-based, so the selected row is always
 * looked up by id selectedIndex + 1. moveSelection wraps around the ends, and highlightItem
 * restyles the old and new rows. OK and the right wheel dial the selected row's number through
 * onViewClick.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.text.DateFormat;
import java.util.Date;

public class CallLogFragment extends BaseFragment {
    /**
     * -1 means no row is selected; otherwise this is the zero-based row, whose view id is this
     * value plus 1.
     */
    public int selectedIndex;
    /**
     * Number of rows built by the last refresh; moveSelection wraps within it.
     */
    public int itemCount;

    public CallLogFragment() {
        this.selectedIndex = -1;
        this.itemCount = 0;
        this.screenId = 22;
    }

    /**
     * Previous and wheel-up move the selection up; next and wheel-down move it down.
     */
    @Override
    public final void onPrevClick() {
        this.moveSelection(false);
    }

    @Override
    public final void onOkClick() {
        // Does nothing before the view exists or while no row is selected.
        if(this.rootView != null && this.selectedIndex != -1) {
            // Selecting dials the highlighted row's number through onViewClick.
            this.onViewClick(this.rootView.findViewById(this.selectedIndex + 1), 0.0f);
        }
    }

    @Override
    public final void onNextClick() {
        this.moveSelection(true);
    }

    @Override
    public final void onWheelDownClick() {
        this.moveSelection(true);
    }

    @Override
    public final void onWheelUpClick() {
        this.moveSelection(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.view_call_log, container, false);
        // A freshly inflated view has no highlighted row, so the old index is dropped.
        this.selectedIndex = -1;
        return view;
    }

    @Override
    public final void onWheelRightClick() {
        this.onOkClick();
    }

    /**
     * The tag holds the number that refresh stored on the row. The dashboard is hidden before
     * dialing, and nothing happens once the fragment has no activity.
     */
    @Override
    public final void onViewClick(View view, float x) {
        MainActivity activity = (MainActivity)this.getActivity();
        if(activity == null) {
            return;
        }
        activity.showDashboard(false);
        activity.dialNumber(((String)view.getTag()));
    }

    /**
     * Returns early, with the list untouched, while the view, the activity or the list layout is
     * missing. Otherwise old rows are removed before the query, so a null cursor leaves the list
     * empty with no placeholder.
     */
    @Override
    public final void refresh() {
        ViewGroup emptyGroup;
        View root = this.rootView;
        if(root == null) {
            return;
        }
        MainActivity activity = (MainActivity)this.getActivity();
        if(activity == null) {
            return;
        }
        ViewGroup listGroup = root.findViewById(R.id.call_log_linear_layout);
        if(listGroup == null) {
            return;
        }
        listGroup.removeAllViews();
        Cursor cursor = activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
        if(cursor == null) {
            return;
        }
        int numberColumn = cursor.getColumnIndex("number");
        int typeColumn = cursor.getColumnIndex("type");
        int dateColumn = cursor.getColumnIndex("date");
        int count = 0;
        // moveToNext runs first in the condition, so the loop stops at the end of the cursor or
        // after 15 rows, whichever comes first.
        while(cursor.moveToNext() && count < 15) {
            // Missed, voicemail and rejected calls count as missed. Any other type is shown as
            // incoming.
            int callType = Integer.parseInt(cursor.getString(typeColumn));
            String kind = callType != CallLog.Calls.OUTGOING_TYPE ? (callType == CallLog.Calls.MISSED_TYPE || callType == CallLog.Calls.VOICEMAIL_TYPE || callType == CallLog.Calls.REJECTED_TYPE ? "MISSED" : "IN") : "OUT";
            String dateValue = cursor.getString(dateColumn);
            // The date column holds milliseconds since the epoch, formatted as a medium date with
            // a short time.
            Date date = new Date(Long.parseLong(dateValue));
            String dateText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
            String number = cursor.getString(numberColumn);
            // The row shows the second element of the pair findContact returns, not the raw
            // number.
            String displayName = ((String)AndroidUtils.findContact(this.getActivity(), number).second);
            CallLogItemView itemView = new CallLogItemView(this.getContext());
            ((LayoutInflater)itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.call_log_item_view, itemView);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            // Row padding is 24dp left and right and 8dp top and bottom, converted to pixels.
            itemView.setPadding(AndroidUtils.dpToPx(itemView.getContext(), 24.0f), AndroidUtils.dpToPx(itemView.getContext(), 8.0f), AndroidUtils.dpToPx(itemView.getContext(), 24.0f), AndroidUtils.dpToPx(itemView.getContext(), 8.0f));
            itemView.setBackgroundResource(R.drawable.bg_item_list);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            int iconRes;
            // The chosen color tints the icon and is kept in itemView.color, so highlightItem can
            // restore the tint when the row loses selection.
            switch(kind) {
                case "MISSED": {
                    itemView.color = itemView.getContext().getColor(R.color.main_color1);
                    iconRes = R.drawable.ic_phone_missed;
                    break;
                }
                case "OUT": {
                    itemView.color = itemView.getContext().getColor(R.color.main_color_red);
                    iconRes = R.drawable.phone_outgoing;
                    break;
                }
                default: {
                    itemView.color = itemView.getContext().getColor(R.color.main_color_green);
                    iconRes = R.drawable.phone_incoming;
                }
            }

            ImageView typeIcon = itemView.findViewById(R.id.calllogtype);
            
            typeIcon.setImageDrawable(itemView.getResources().getDrawable(iconRes, null));
            typeIcon.setColorFilter(itemView.color);
            ((TextView)itemView.findViewById(R.id.calllogphone)).setText(displayName);
            TextView dateView = itemView.findViewById(R.id.calllogdate);
            dateView.setText(dateText);
            // The dimension is already in pixels. The date is drawn at 85% of the list text size.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float)itemView.getResources().getDimensionPixelSize(R.dimen.list_item_text_size)) * 0.85f);
            ++count;
            // item ids start at 1 so they map to selectedIndex + 1
            itemView.setId(count);
            itemView.setTag(number);
            itemView.setOnTouchListener(this.touchListener);
            listGroup.addView(itemView);
        }

        // The cursor is closed only after the loop, and the row count becomes itemCount for
        // navigation.
        cursor.close();
        this.itemCount = count;
        // A selection past the new last row points at no row any more.
        if (this.selectedIndex >= count) {
            this.selectedIndex = -1;
        }
        // With no rows, a single text view with the no-call-log message fills the list. It gets no
        // id, so navigation never selects it.
        if(this.itemCount == 0) {
            String message = this.getString(R.string.No_call_log);
            View currentRoot = this.rootView;
            if(currentRoot == null) {
                return;
            }
            emptyGroup = currentRoot.findViewById(R.id.call_log_linear_layout);
            if(emptyGroup == null) {
                return;
            }
            Context context = this.getContext();
            TextView emptyText = new TextView(context);
            emptyText.setText(message);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.list_item_text_size));
            emptyText.setTextColor(this.requireContext().getColor(R.color.main_color2));
            emptyText.setBackgroundResource(R.color.bg_color);
            int horizontalPadding = AndroidUtils.dpToPx(this.requireContext(), 24.0f);
            int verticalPadding = AndroidUtils.dpToPx(this.requireContext(), 8.0f);
            emptyText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            emptyGroup.addView(emptyText);
        }
    }

    /**
     * Down moves to (selectedIndex + 1) % itemCount, e.g. with 3 rows, row 2 wraps to 0 and -1
     * goes to 0; on an empty list it does nothing. Up from row 0 or from no selection jumps to the
     * last row; on an empty list that index is -1, which clears the selection.
     */
    public final void moveSelection(boolean down) {
        if(down) {
            if(this.itemCount > 0) {
                this.highlightItem((this.selectedIndex + 1) % this.itemCount);
            }
        }
        else if(this.selectedIndex <= 0) {
            this.highlightItem(this.itemCount - 1);
        }
        else {
            this.highlightItem(this.selectedIndex - 1);
        }
    }

    /**
     * Restores the normal colors and the stored icon tint of the previously selected row, then
     * highlights and focuses the row for index.
     */
    public final void highlightItem(int index) {
        View selectedView;
        CallLogItemView itemView;
        View root = this.rootView;
        if(root == null) {
            return;
        }
        LinearLayout listLayout = root.findViewById(R.id.call_log_linear_layout);
        if(listLayout == null) {
            return;
        }
        if(this.selectedIndex != -1) {
            View previousView = listLayout.findViewById(this.selectedIndex + 1);
            if(previousView != null) {
                itemView = (CallLogItemView)previousView;
                itemView.setBackgroundResource(R.drawable.bg_item_list);
                ((TextView)itemView.findViewById(R.id.calllogphone)).setTextColor(itemView.getContext().getColor(R.color.main_color2));
                ((TextView)itemView.findViewById(R.id.calllogdate)).setTextColor(itemView.getContext().getColor(R.color.main_color4));
                ((ImageView)itemView.findViewById(R.id.calllogtype)).setColorFilter(itemView.color);
            }
        }

        // The index is stored before the range check, so an out-of-range index such as -1 leaves
        // no row highlighted.
        this.selectedIndex = index;
        if(index >= 0 && index < this.itemCount && (selectedView = listLayout.findViewById(index + 1)) != null) {
            View highlighted = selectedView;
            highlighted.setBackgroundColor(highlighted.getContext().getColor(R.color.main_color1));
            ((TextView)highlighted.findViewById(R.id.calllogphone)).setTextColor(highlighted.getContext().getColor(R.color.bg_color));
            ((TextView)highlighted.findViewById(R.id.calllogdate)).setTextColor(highlighted.getContext().getColor(R.color.bg_color_alpha60));
            ((ImageView)highlighted.findViewById(R.id.calllogtype)).setColorFilter(highlighted.getContext().getColor(R.color.bg_color));
            highlighted.requestFocus();
        }
    }
}
