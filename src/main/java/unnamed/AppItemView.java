package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of the installed-apps list (view_compound_installed_app): the app's icon and name. */
public class AppItemView extends LinearLayout {
    public ImageView iconView;
    public TextView textView;

    public AppItemView(Context context) {
        super(context);
    }

    public void setAppName(String name) {
        textView.setText(name);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }
}
