package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * One row of a list screen (paired Bluetooth devices, speed camera menu): a name in a list-item
 * frame. The screens colour nameView and the row's background to show the selection.
 */
public class DeviceItemView extends LinearLayout {
    public final TextView nameView;

    public DeviceItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_item_list);
        setFocusable(true);
        setFocusableInTouchMode(true);
        nameView = new TextView(context);
        nameView.setTextColor(context.getColor(R.color.main_color2));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text_size));
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        int h = AndroidUtils.dpToPx(context, 24.0F);
        int v = AndroidUtils.dpToPx(context, 8.0F);
        nameView.setPadding(h, v, h, v);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDeviceName(String name) {
        nameView.setText(name);
    }
}
