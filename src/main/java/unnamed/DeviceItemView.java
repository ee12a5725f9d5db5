package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

/**
 * A one-line list row (a paired device, a menu entry): the name in nameView.
 */
public final class DeviceItemView extends LinearLayout {
    public final TextView nameView;

    public DeviceItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_item_list);
        nameView = new TextView(context);
        int h = AndroidUtils.dpToPx(context, 24.0F), v = AndroidUtils.dpToPx(context, 8.0F);
        nameView.setPadding(h, v, h, v);
        nameView.setTextColor(context.getColor(R.color.main_color2));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.list_item_text_size));
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setDeviceName(String name) {
        nameView.setText(name);
    }
}
