/*
 * Menu screen for starting or stopping a measurement, resetting partial or total values and
 * switching between one and two decimals. refresh rebuilds the four items from measuring and
 * decimalMode and marks the one whose position equals selectedIndex; saveRoadbookState sets both
 * fields from the trip screen. Swiping right returns to the dashboard. A long press on previous,
 * or a left wheel click, copies decimalMode to the roadbook screen and switches to it. Item clicks
 * go to an ActionCommandHandler that onCreateView installs after the base layout is built.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public class MeasureFragment extends MenuListFragment {
    public boolean measuring = false;
    public int decimalMode;
    public int columns;
    public int defaultSelection;
    public String extra;
    public final ActionCommandHandler menuItemListener = new ActionCommandHandler(
            MeasureFragment.this, 11);

    {
        // Defaults are three columns, selection on item 1 and decimalMode 2; because 2 is not 1,
        // the first refresh offers the one-decimal item.
        screenId = 43;
        title = "";
        columns = 3;
        defaultSelection = 1;
        decimalMode = 2;
        extra = null;
    }

    @Override
    public final void onSwipeRight() {
        final MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            activity.showDashboard(true);
        }
    }

    @Override
    public final void showPairedScreen() {
        final MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            final MainState screens = activity.screenProvider;
            RoadbookFragment tripData = screens.getRoadbook();
            // The trip screen takes its decimals from this screen each time it is opened.
            tripData.decimalMode = decimalMode;

            // The trip data screen is created lazily on first use
            RoadbookFragment nextFragment = screens.getRoadbook();

            activity.switchScreen(nextFragment, false, false, false);
        }
    }

    @Override
    public final void refresh() {
        items.clear();

        if (measuring) {
            addItem(requireContext(), getString(R.string.Stop_measurement),
                    selectedIndex == 0, "stop");
        } else {
            addItem(requireContext(), getString(R.string.Start_measurement),
                    selectedIndex == 0, "start");
        }

        addItem(requireContext(), getString(R.string.Reset_partial),
                selectedIndex == 1, "reset_partial");
        addItem(requireContext(), getString(R.string.Reset_total),
                selectedIndex == 2, "reset_total");

        // decimalMode 1 means one decimal is shown, so the item offers two decimals. Any other
        // value, including the default 2, offers one decimal.
        if (decimalMode == 1) {
            addItem(requireContext(), getString(R.string.Show_2_decimals),
                    selectedIndex == 3, "two_decimals");
        } else {
            addItem(requireContext(), getString(R.string.Show_1_decimal),
                    selectedIndex == 3, "one_decimal");
        }

        // super.refresh runs last, once items holds the four entries for the current state.
        super.refresh();
    }

    @Override
    public final void onPrevLongClick() {
        showPairedScreen();
    }

    @Override
    public final void onWheelLeftClick() {
        showPairedScreen();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mLayout = super.onCreateView(inflater, container, savedInstanceState);
        itemClickHandler = menuItemListener;
        return mLayout;
    }

    /** Takes the trip screen's tracking state and decimals, shown by the items. */
    public final void saveRoadbookState(boolean active, int decimalMode) {
        measuring = active;
        this.decimalMode = decimalMode;
    }
}
