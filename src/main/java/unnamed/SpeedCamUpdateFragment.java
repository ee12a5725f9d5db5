package unnamed;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.ArrayList;
import java.util.List;

/**
* Fragment representing the speed cam update screen in the app.
*/
public class SpeedCamUpdateFragment extends BaseFragment {
    // UI elements: Scroll view
    public ScrollView scrollView;
    // UI elements: Container for the list of items
    public LinearLayout listLayout;
    // Values handed to the SpeedCamAboutFragment
    public long rangeStart;
    /**
     * In the "About" action, rangeStart goes to lastUpdateTime and rangeEnd goes to recordCount.
     */
    public long rangeEnd;
    // Current focused item index (0-2)
    public int selectedIndex = -1;

    /**
     * selectedIndex starts at -1, so nothing is highlighted and onOkClick does nothing until focus
     * moves.
     */
    public SpeedCamUpdateFragment() {
        screenId = 35;
    }

    @Override
    public final void onPrevClick() {
        // Move focus up
        moveFocus(false);
    }

    @Override
    public final void onOkClick() {
        // Trigger the currently focused item
        performAction(selectedIndex);
    }

    @Override
    public final void onViewClick(View v, float x) {
        // ID is bound to menu index
        int index = v.getId();
        // This works because refresh sets each item's id to its index. Any other id falls to
        // the default case and does nothing.
        performAction(index);
    }

    @Override
    public final void onOkLongClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showFavoritesScreen();
        }
    }

    /**
    * Rebuild the menu items and restore the focus.
    */
    @Override
    public final void refresh() {
        // Remove all child views
        listLayout.removeAllViews();

        // Create a list of menu items
        String[] labels = {
            getString(R.string.Update_speedcam_database),
            getString(R.string.SpeedCam_selection),
            getString(R.string.About_speedcam)
        };

        // Iterate over the labels and create a DeviceItemView for each
        for (int i = 0; i < labels.length; i++) {
            DeviceItemView itemView = new DeviceItemView(getContext());
            itemView.setDeviceName(labels[i]);
            itemView.setId(i); // Set ID to index for identification
            // Set touch listener from BaseFragment
            itemView.setOnTouchListener(touchListener);

            // Add the item view to the layout
            listLayout.addView(itemView);
        }
        // Must run after the items are added, because setFocusIndex finds items by id in
        // listLayout.
        setFocusIndex(selectedIndex);
    }

    @Override
    public final void onNextClick() {
        // Move focus down
        moveFocus(true);
    }

    @Override
    public final void onSwipeDown() {
        // Move focus down
        moveFocus(true);
    }

    @Override
    public final void onDoubleClick() {
        onOkClick();
    }

    @Override
    public final void onSwipeLeft() {
        // Move focus up
        moveFocus(false);
    }

    /**
    * Perform the corresponding action for the clicked item.
    * @param index Index of the item clicked
    */
    public final void performAction(int index) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        // Indexes follow the label order in refresh: 0 update, 1 selection, 2 about.
        switch (index) {
        case 0:
            // Handle "Update speedcam database" click event
            // Create and show a progress dialog
            DialogHolder getScUpdate = new DialogHolder(mainActivity);

            // Convert dp to pixels
            int dp16 = (int) (16 * mainActivity.getResources().getDisplayMetrics().density);
            int dp8 = (int) (8 * mainActivity.getResources().getDisplayMetrics().density);
            // Create the progress indicator
            ProgressBar progressBar = new ProgressBar(mainActivity, null,
                    android.R.attr.progressBarStyle);
            progressBar.setIndeterminate(true);
            // Create and configure the TextView for displaying progress message
            getScUpdate.message = new TextView(mainActivity);
            // The message starts with a count of 0 records.
            getScUpdate.message.setText(String.format(
                    mainActivity.getString(R.string.Importing_speed_camera_records__), 0));
            // Set TextView layout parameters
            LinearLayout.LayoutParams textParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMarginStart(dp8);
            getScUpdate.message.setLayoutParams(textParams);
            // Create a layout for the progress bar and TextView
            LinearLayout loadingLayout = new LinearLayout(mainActivity);
            loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
            loadingLayout.setPadding(dp16, dp16, dp16, dp16);
            loadingLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Add views to the layout
            loadingLayout.addView(progressBar);
            loadingLayout.addView(getScUpdate.message);
            // Build the dialog
            getScUpdate.dialog = new AlertDialog.Builder(mainActivity)
                    .setView(loadingLayout)
                    .setCancelable(true)
                    // Set cancel button
                    .setNeutralButton(mainActivity.getString(R.string.Cancel),
                                      new DialogDismissListener(1, getScUpdate))
                    .setOnCancelListener(new CancelListener(1, getScUpdate))
                    .show();

            // Start the getScUpdate in a background thread
            MainActivity.threadPool.submit(new SpeedcamUpdateTask(getScUpdate, 0));
            break;
        case 1:
            // Handle "SpeedCam selection" click event
            SpeedCamTypesFragment selection = SpeedCamTypesFragment.instance;
            // List of ignored camera types (comma-separated in the settings)
            ArrayList<String> ignoredTypes = selection.ignoredTypes;
            // Clear the existing list of items
            ArrayList<ListItemLayout> items = selection.items;
            items.clear();
            ignoredTypes.clear();
            // Empty pieces are skipped. For example, "3,,7" adds "3" and "7", and an empty setting
            // adds nothing.
            String[] selectedTypes = AppSettings.ignoreSpeedCam.split(",");
            for (String selectedType : selectedTypes) {
                // Add each non-empty type to the list
                if (!selectedType.isEmpty()) {
                    ignoredTypes.add(selectedType);
                }
            }

            // Retrieve camera definitions from SpeedCameraTypes
            List<ResourceEntry> cameraDefinitions = SpeedCameraTypes.cameraTypes;

            // Iterate over all defined camera types and add a row for each
            for (ResourceEntry cameraDefinition : cameraDefinitions) {
                Integer cameraDescriptorResId = cameraDefinition.nameRes; // Resource ID for description
                Integer cameraResourceCode = cameraDefinition.typeId;     // Unique resource code

                // Get the name of the camera type
                String cameraName = mainActivity.getString(cameraDescriptorResId);
                // A type is switched on unless it is in the ignored list
                boolean isCameraSelected = !ignoredTypes.contains(cameraResourceCode.toString());
                String cameraCode = cameraResourceCode.toString();

                // Build the row: label on the left, toggle on the right
                ListItemLayout row = new ListItemLayout(mainActivity);
                // Rows get 24 dp horizontal padding, 8 dp vertical padding and a 4 dp gap below
                // each row.
                int padH = AndroidUtils.dpToPx(mainActivity, 24.0F);
                int padV = AndroidUtils.dpToPx(mainActivity, 8.0F);
                int rowMargin = AndroidUtils.dpToPx(mainActivity, 4.0F);
                AndroidUtils.dpToPx(mainActivity, 4.0F);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, 0, 0, rowMargin);
                row.setLayoutParams(rowParams);
                row.setPadding(0, 0, 0, 0);
                row.setOrientation(LinearLayout.HORIZONTAL);

                TextView label = new TextView(mainActivity);
                row.labelView = label;
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F);
                labelParams.setMargins(0, 0, 0, 0);
                label.setLayoutParams(labelParams);
                label.setPadding(padH, padV, padH, padV);
                label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                label.setFocusable(true);
                label.setFocusableInTouchMode(true);
                label.setTextColor(mainActivity.getColor(R.color.main_color2));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        row.getResources().getDimension(R.dimen.list_item_text_size));
                label.setMaxLines(1);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setBackgroundResource(R.drawable.bg_item_list);
                row.addView(label);

                ToggleButton toggle = new ToggleButton(mainActivity);
                row.toggleButton = toggle;
                LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                toggleParams.setMargins(0, 0, 0, 0);
                toggle.setLayoutParams(toggleParams);
                toggle.setPadding(padH, padV, padH, padV);
                toggle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // The toggle is not focusable, so focus stays on the label. The label's tag holds
                // its toggle.
                toggle.setFocusable(false);
                toggle.setFocusableInTouchMode(false);
                toggle.setTextOn(row.getResources().getString(R.string.YES));
                toggle.setTextOff(row.getResources().getString(R.string.NO));
                toggle.setChecked(true);
                toggle.setTextColor(mainActivity.getColor(R.color.main_color1));
                toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        row.getResources().getDimension(R.dimen.list_item_text_size));
                toggle.setBackgroundResource(R.drawable.bg_item_list);
                toggle.setMinHeight(0);
                toggle.setMinimumHeight(0);
                row.addView(toggle);
                label.setTag(toggle);

                // Fill the row with the camera type
                int rowIndex = items.size();
                label.setText(cameraName);
                label.setTag(toggle);
                // The plain tag holds the camera code string. The tag_index key holds the row
                // position.
                toggle.setTag(cameraCode);
                toggle.setTag(R.string.tag_index, Integer.valueOf(rowIndex));
                toggle.setChecked(isCameraSelected);
                label.setBackgroundResource(R.drawable.bg_item_list);
                label.setTextColor(row.getContext().getColor(R.color.main_color2));
                items.add(row);
            }

            // Retrieve the previously focused index
            int previousFocus = selection.focusIndex;
            // Reset the focused index
            selection.focusIndex = -1;
            // Rebuild the list if its view already exists
            if (selection.listLayout != null) {
                selection.refreshList();
                // Restore the focus when the index is still valid
                if (previousFocus >= 0 && previousFocus < items.size()) {
                    selection.setFocusIndex(previousFocus);
                }
            }
            mainActivity.switchScreen(selection, false, false, false);
            break;
        case 2:
            // Handle "About speedcam" click event: the saved date and the cameras stored, after a
            // restart as well
            rangeStart = AndroidUtils.getPreferences(mainActivity).getLong("speedcamUpdateDate", 0);
            try (SpeedCamDatabase database = new SpeedCamDatabase(mainActivity)) {
                rangeEnd = DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "speedcam");
            }
            long sinceTime = rangeStart;
            long uptoTime = rangeEnd;

            // Retrieve (or create) the SpeedCamAboutFragment instance and set parameters
            MainState screenProvider = mainActivity.screenProvider;
            SpeedCamAboutFragment fragment = screenProvider.tripFragment;
            if (fragment == null) {
                fragment = new SpeedCamAboutFragment();
                screenProvider.tripFragment = fragment;
            }
            fragment.lastUpdateTime = sinceTime;
            fragment.recordCount = uptoTime;
            fragment.refresh();
            // This returns the instance stored just above, so the same fragment is shown.
            SpeedCamAboutFragment target = screenProvider.tripFragment;
            if (target == null) {
                target = new SpeedCamAboutFragment();
                screenProvider.tripFragment = target;
            }
            mainActivity.switchScreen(target, false, false, false);
            break;
        default:
            break;
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
        // inflate the root fragment layout
        View view = inflater.inflate(R.layout.view_speedcam_update, container, false);
        // Retrieve UI elements from the layout:
        // Scroll view
        scrollView = view.findViewById(R.id.scrollView);
        // Container 1
        listLayout = view.findViewById(R.id.speedcamUpdateLayout);
        return view;
    }

    /**
     * Set default selection.
     * @param index index
     */
    public final void setFocusIndex(int index) {
        // Ensure listLayout is properly initialized
        if (listLayout == null) {
            // Before onCreateView there is no list, so neither the highlight nor selectedIndex
            // changes.
            return;
        }
        // Clear previous focus
        int previous = selectedIndex;
        // Make sure the previous index is within the valid range (0 to 2)
        if (previous >= 0 && previous < 3) {
            // Fetch the item view using its ID
            DeviceItemView prev = listLayout.findViewById(previous);
            if (prev != null) {
                // Reset the focus
                prev.setBackgroundResource(R.drawable.bg_item_list);
                prev.nameView.setTextColor(
                        prev.getContext().getColor(R.color.main_color2));
            }
        }

        // Update the currently selected index
        selectedIndex = index;
        // Make sure the selected index is within the valid range (0 to 2)
        if (index >= 0 && index < 3) {
            // Fetch the item view using its ID
            DeviceItemView next = listLayout.findViewById(index);
            if (next != null) {
                // Set the new focus
                next.setBackgroundColor(next.getContext().getColor(R.color.main_color1));
                next.nameView.setTextColor(next.getContext().getColor(R.color.bg_color));
                next.requestFocus(); // Request focus for accessibility or keyboard navigation
                // Scroll to the focused item position
                scrollView.scrollTo(0, next.getTop());
            }
        }
    }

    /**
     * Move the focus to the next or previous item in the speedcam menu.
     * The operation is cyclic with roll-over to the beginning and the end.
     * @param forward if true, the movement is to the bottom item
     */
    public final void moveFocus(boolean forward) {
        // The count of 3 must match the number of labels. From -1, backward gives 2 and forward
        // gives 0. From 2, forward gives 0. From 0, backward gives 2.
        int newIndex;
        if (!forward) {
            // Moving up (backward)
            if (selectedIndex <= 0) {
                newIndex = 2; // Wrap around to the last item
            } else {
                newIndex = selectedIndex - 1; // Move to the previous item
            }
        } else {
            // Moving down (forward)
            newIndex = (selectedIndex + 1) % 3; // Wrap around to the first item
        }
        // Update the focus to the newly calculated index
        setFocusIndex(newIndex);
    }
}
