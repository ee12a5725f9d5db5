package unnamed;

import com.lorbevo.motomedialink.base.MenuItemView;

/**
 * A favourites page: a BaseMenuFragment whose item keys go to messageListener, and whose selected
 * slot is handed to positionListener to be edited on a long press.
 */
public class BaseMenuFragment2 extends BaseMenuFragment {
    public StringMessageListener messageListener;
    public PositionListener positionListener;

    public BaseMenuFragment2() {
    }

    @Override
    public void onItemSelected(MenuItemView item) {
        if (!item.disabled && messageListener != null) {
            messageListener.onMessage((String) item.getTag());
        }
    }

    @Override
    public void onOkLongClick() {
        if (positionListener != null && selectedItem() != null) {
            positionListener.onPositionSelected(selectedItem().getId());
        }
    }

    /** The next favourites page. */
    @Override
    public void onWheelRightLongClick() {
        getHostActivity().showFavoritesScreen();
    }

    @Override
    public void onLongClick() {
        onOkLongClick();
    }
}
