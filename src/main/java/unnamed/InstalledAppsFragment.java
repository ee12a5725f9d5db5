/*
 * Screen that lists installed apps and is driven by wheel and button events. refresh clears the
 * list, shows a loading row and queues a background task on the single-thread executor, passing a
 * main-thread handler for the UI update. Rows are found by using their index as the view id, so
 * selectedIndex doubles as a view id. Moving the selection wraps at both ends, OK clicks the
 * selected row and passes its tag string to the item-click listener, and a long OK press calls the
 * refresh listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstalledAppsFragment extends BaseFragment {

    public ScrollView scrollView;
    public LinearLayout linearLayout;
    /**
     * -1 means no row is selected. setSelectedIndex skips the un-highlight step for it.
     */
    public int selectedIndex = -1;
    /**
     * Upper bound for moveSelection and setSelectedIndex. While it is 0, moving does nothing.
     */
    public int itemCount = 0;
    public int appCount;
    public ArrayList appList;
    public ArrayList items;
    public String filterText;
    public MenuDismissListener refreshListener;
    public AppSelectListener itemClickListener;

    public InstalledAppsFragment() {
        this.screenId = 24;
        this.title = "";
    }
    
    /**
     * A single worker thread, so loads run one at a time in the order they were started. Made
     * with each view in onCreateView; onDestroyView shuts it down.
     */
    public ExecutorService loaderExecutor;
    
    @Override
    public final void onWheelUpClick() {
        moveSelection(false);
    }

    @Override
    public final void onOkClick() {
        // selectedIndex is used directly as the row's view id.
        if (selectedIndex != -1 && rootView != null) {
            onViewClick(rootView.findViewById(selectedIndex), 0f);
        }
    }
    
    @Override
    public final void onViewClick(View view, float v) {
        if (itemClickListener != null) {
            // The row's tag must be a String, because it is cast before being passed to the
            // listener.
            itemClickListener.onAppSelected((String) view.getTag());
        }
    }
    
    @Override
    public final void onOkLongClick() {
        if (refreshListener != null) {
            refreshListener.onMenuDismissed();
        }
    }
    
    @Override
    public final void refresh() {
        // Reset before the views are removed, so a later setSelectedIndex does not try to
        // un-highlight a row that no longer exists.
        selectedIndex = -1;

        linearLayout.removeAllViews();

        addHeaderRow(getString(R.string.Retrieving_list_of_applications___));

        // Refresh apps list in background and update UI on main thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        
        // The task runs after any load already queued on the worker. It gets the main-thread
        // handler so it can post its list back to the UI thread.
        loaderExecutor.execute(new BackgroundTask(this, 2, mainHandler));
    }
    
    @Override
    public final void onWheelDownClick() {
        moveSelection(true);
    }
    
    @Override
    public final void onNextClick() {
        moveSelection(true);
    }
    
    @Override
    public final void onWheelRightClick() {
        onOkClick();
    }
    
    @Override
    public final void onPrevClick() {
        moveSelection(false);
    }

    /**
     * The selection wraps at both ends. With 5 items, moving down from 4 gives (4+1)%5 = 0, moving
     * up from 0 or from -1 gives 4, and moving down from -1 gives 0.
     */
    public final void moveSelection(boolean down) {
        if (itemCount == 0) return;
        if (down) {
            setSelectedIndex((selectedIndex + 1) % itemCount);
        } else {
            if (selectedIndex <= 0) {
                setSelectedIndex(itemCount - 1);
            } else {
                setSelectedIndex(selectedIndex - 1);
            }
        }
    }

    public final void highlightItem(AppItemView item) {
        item.setBackgroundColor(item.getContext().getColor(R.color.main_color1));
        item.textView.setTextColor(item.getContext().getColor(R.color.bg_color));
        item.requestFocus();
        // Scrolls so the row's top edge sits at the top of the scroll view.
        scrollView.scrollTo(0, item.getTop());
    }

    public final void setSelectedIndex(int index) {
        if (linearLayout != null) {
            // The previous row gets its normal background and text color back before the new one
            // is highlighted.
            if (selectedIndex != -1) {
                AppItemView item = linearLayout.findViewById(selectedIndex);
                if (item != null) {
                    item.setBackgroundResource(R.drawable.bg_item_list);
                    item.textView.setTextColor(item.getContext().getColor(R.color.main_color2));
                }
            }
            selectedIndex = index;
            // An index outside 0 to itemCount-1 is still stored, but no row is highlighted.
            if (index >= 0 && index < itemCount) {
                AppItemView item = linearLayout.findViewById(index);
                if (item != null) {
                    highlightItem(item);
                }
            }
        }
    }
    
    public final void addHeaderRow(String header) {
        TextView textView = new TextView(getContext());
        textView.setText(header);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text_size));
        textView.setTextColor(requireContext().getColor(R.color.main_color2));
        textView.setBackgroundResource(R.color.bg_color);

        // The padding is 24dp left and right and 8dp top and bottom, converted to pixels for the
        // current screen.
        int px_24 = AndroidUtils.dpToPx(requireContext(), 24.0F);
        int px_8 = AndroidUtils.dpToPx(requireContext(), 8.0F);
        textView.setPadding(px_24, px_8, px_24, px_8);

        linearLayout.addView(textView);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View mainView = inflater.inflate(R.layout.view_installed_apps, container, false);
        // A new executor is needed for each view, because one that has been shut down rejects new
        // tasks.
        loaderExecutor = Executors.newSingleThreadExecutor();
        
        scrollView = mainView.findViewById(R.id.installedAppsScrollView);
        linearLayout = mainView.findViewById(R.id.installedAppsLinearLayout);
        
        return mainView;
    }
    
    @Override
    public final void onDestroyView()
    {
        // shutdown lets a load that is already running finish but accepts no more tasks.
        loaderExecutor.shutdown();
        super.onDestroyView();
    }
}
