package unnamed;

import com.lorbevo.motomedialink.base.MenuItemView;

/**
 * A favourites page: a BaseMenuFragment whose item keys go to messageListener, and whose selected
 * slot is handed to positionListener to be edited on a long press.
 */
public class FavoritesPageFragment extends BaseMenuFragment {
    public StringMessageListener messageListener;
    public PositionListener positionListener;

    public FavoritesPageFragment() {
    }

    @Override
    public void onItemSelected(MenuItemView item) {
        if (!item.disabled && messageListener != null) {
            messageListener.onMessage((String) item.getTag());
        }
    }

    /** Edits the selected slot; Search (0) edits the next free one, none on a full page. */
    @Override
    public void onOkLongClick() {
        if (positionListener != null && selectedItem() != null) {
            int position = selectedItem().getId() > 0 ? selectedItem().getId() : menuItems.get(menuItems.size() - 1).getId() + 1;
            if (position <= 5) positionListener.onPositionSelected(position);
        }
    }

    /** The next favourites page; home after the last. */
    @Override
    public void onWheelRightLongClick() {
        getHostActivity().showFavoritesScreen();
    }

    @Override
    public void onLongClick() {
        onOkLongClick();
    }
}
