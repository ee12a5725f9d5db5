package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** A call log row (call_log_item_view); color is its call type's tint. */
public final class CallLogItemView extends LinearLayout {
    public int color;

    public CallLogItemView(Context context) {
        super(context);
    }
}
