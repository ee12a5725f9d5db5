/*
 * Builds the whole screen as one centred TextView showing the app name, with the fragment's touch
 * listener attached. Controller keys map onto two actions: next and a tap open the favourites
 * through showFavoritesScreen, while OK and a long press open the settings screen.
 */
package unnamed;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * The home screen: the app's name; the controller's next key goes to the favourites pages, its OK
 * key and a long press to the settings.
 */
public class DashboardFragment extends BaseFragment {
    public DashboardFragment() {
        screenId = 1;
        title = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.app_name);
        view.setTextColor(requireContext().getColor(R.color.main_color1));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.phone_book_item_text_size));
        view.setOnTouchListener(touchListener);
        return view;
    }

    @Override
    public void onNextClick() {
        // The host activity decides which favourites page comes next.
        getHostActivity().showFavoritesScreen();
    }

    @Override
    public void onViewClick(View view, float x) {
        // A tap anywhere acts as the next key; the x position is ignored.
        onNextClick();
    }

    @Override
    public void onOkClick() {
        MainState screens = getHostActivity().screenProvider;
        // The settings fragment is created only once and kept in the shared MainState, so later
        // opens reuse the same instance.
        if (screens.settingsFragment == null) screens.settingsFragment = new SettingsFragment();
        getHostActivity().switchScreen(screens.settingsFragment, false, false, false);
    }

    @Override
    public void onLongClick() {
        onOkClick();
    }
}
