/*
 * Applies the unselected or selected look to a MenuItemView as a Runnable, so the change can be
 * posted to run later; kind picks which look.
 */
package unnamed;

import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.base.MenuItemView;

public final class MenuItemStateTask implements Runnable {

    public final int kind;
    public final MenuItemView view;

    public MenuItemStateTask(MenuItemView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 0 clears the selection and restores the border, the colours and the icon padding,
        // using the disabled colour for both text and icon when disabled. Any other kind marks the
        // item selected, applies its selected style and removes the icon padding.
        switch (kind) {
            case 0 -> {
                view.selected = false;
                view.setBackground(view.getContext().getDrawable(R.drawable.bg_light_border_delimiter));
                if (view.disabled) {
                    view.titleView.setTextColor(view.getContext().getColor(R.color.disabled_color));
                    view.setDrawableTopTint(view.getContext().getColor(R.color.disabled_color));
                } else {
                    view.titleView.setTextColor(view.getContext().getColor(R.color.main_color2));
                    view.setDrawableTopTint(view.getContext().getColor(R.color.main_color1));
                }
                int padding = (int) view.getResources().getDimension(R.dimen.menu_item_drawable_padding);
                view.iconView.setPadding(padding, padding, padding, padding);
            }
            default -> {
                view.selected = true;
                view.applySelectedStyle();
                view.iconView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
