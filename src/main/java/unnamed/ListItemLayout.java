package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * A list row: a label and a YES/NO toggle, added by the screen that builds it.
 */
public final class ListItemLayout extends LinearLayout {
    public TextView labelView;
    public ToggleButton toggleButton;

    public ListItemLayout(Context context) {
        super(context);
    }
}
