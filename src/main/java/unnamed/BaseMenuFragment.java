package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorbevo.motomedialink.base.MenuItemView;

import java.util.ArrayList;

/**
 * A grid of MenuItemView, `columns` wide, built from the addMenuItem calls of buildMenuItems. The
 * controller's keys move the selection (next/previous by one, the wheel's up/down by a row) and OK
 * runs the selected item's key through commandHandler. A singleton of a subclass is built before it
 * is attached, so the items are made each time its view is.
 */
public class BaseMenuFragment extends BaseFragment {
    public int columns = 2;
    /** The item selected when the view is made. */
    public int startIndex;
    public int selectedIndex;
    public ActionCommandHandler commandHandler;
    public final ArrayList<MenuItemView> menuItems = new ArrayList<>();
    public LinearLayout gridLayout;

    public BaseMenuFragment() {
    }

    /** Adds the items with addMenuItem; called each time the view is made. */
    public void buildMenuItems() {
    }

    public final void addMenuItem(int id, String label, int icon, boolean disabled, String key) {
        MenuItemView item = new MenuItemView(requireContext());
        item.setId(id);
        item.setTag(key);
        item.setText(label);
        item.setIconId(icon);
        item.setDisabled(disabled);
        item.setOnTouchListener(touchListener);
        menuItems.add(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        gridLayout = new LinearLayout(requireContext());
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(gridLayout);
        menuItems.clear();
        buildMenuItems();
        LinearLayout row = null;
        for (int i = 0; i < menuItems.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(requireContext());
                gridLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(menuItems.get(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        selectedIndex = -1;
        setSelectedIndex(startIndex);
        return scrollView;
    }

    public final void setSelectedIndex(int index) {
        if (menuItems.isEmpty()) return;
        int size = menuItems.size();
        index = ((index % size) + size) % size;
        if (selectedIndex >= 0 && selectedIndex < size) {
            new MenuItemStateTask(menuItems.get(selectedIndex), 0).run();
        }
        selectedIndex = index;
        new MenuItemStateTask(menuItems.get(index), 1).run();
    }

    /** Runs the item's key; a disabled item does nothing. */
    public void onItemSelected(MenuItemView item) {
        if (!item.disabled && commandHandler != null) {
            commandHandler.executeAction(item.getId(), (String) item.getTag());
        }
    }

    public final MenuItemView selectedItem() {
        return selectedIndex >= 0 && selectedIndex < menuItems.size() ? menuItems.get(selectedIndex) : null;
    }

    @Override
    public void onOkClick() {
        MenuItemView item = selectedItem();
        if (item != null) onItemSelected(item);
    }

    @Override
    public void onNextClick() {
        setSelectedIndex(selectedIndex + 1);
    }

    @Override
    public void onPrevClick() {
        setSelectedIndex(selectedIndex - 1);
    }

    @Override
    public void onWheelRightClick() {
        setSelectedIndex(selectedIndex + 1);
    }

    @Override
    public void onWheelLeftClick() {
        setSelectedIndex(selectedIndex - 1);
    }

    @Override
    public void onWheelDownClick() {
        setSelectedIndex(selectedIndex + columns);
    }

    @Override
    public void onWheelUpClick() {
        setSelectedIndex(selectedIndex - columns);
    }

    @Override
    public void onViewClick(View view, float x) {
        int index = menuItems.indexOf(view);
        if (index < 0) return;
        setSelectedIndex(index);
        onItemSelected(menuItems.get(index));
    }

    // Keys while the navigation app this menu serves is in front and this app is hidden.
    public void onBackgroundNextClick() {
    }

    public void onBackgroundNextLongClick() {
    }

    public void onBackgroundPrevClick() {
    }

    public void onBackgroundPrevLongClick() {
    }
}
