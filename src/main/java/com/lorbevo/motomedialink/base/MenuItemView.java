/*
 * Builds a vertical menu entry from the view_menu_item layout: a title TextView above an icon
 * ImageView, with a bordered background and padding from a dimen. During construction, init reads
 * "text" and "drawableTop" straight from the raw attributes by name, then reads an optional tint
 * color from the styled attributes and tints the icon once. The icon is tinted by a color filter,
 * and only while the icon_tag view tag is 0. setIconId sets that tag and setDrawable sets 1, so
 * tints from the disabled and selected states reach resource icons only. The selected flag makes
 * the selected style win over the disabled colors.
 */
package com.lorbevo.motomedialink.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevo.motomedialink.R;

import unnamed.AppSettings;
import unnamed.AttrIds;

public class MenuItemView extends LinearLayout {

    public TextView titleView;
    public ImageView iconView;

    /**
     * Null means XML gave no tint color, so applyIconTint falls back to the disabled or primary
     * color.
     */
    public Integer tintColor = null;

    public boolean disabled = false;
    public boolean selected = false;

    public MenuItemView(Context context) {

        super(context);
        init(context, null, 0);

    }

    public MenuItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context, attrs, 0);

    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }

    /**
     * Resolves the active icon tint: XML-specified color takes priority,
     * disabled state is second, the primary color is the fallback.
     * Call this every time the icon or tint changes.
     */
    public final void applyIconTint() {
        setDrawableTopTint(
                tintColor != null  ? tintColor :
                        disabled       ? getContext().getColor(R.color.disabled_color) :
                                getContext().getColor(R.color.main_color1));
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.bg_light_border_delimiter);

        int pad = (int) context.getResources().getDimension(R.dimen.menu_item_drawable_padding);
        // The same dimen goes on all four sides and is truncated to whole pixels.
        setPadding(pad, pad, pad, pad);

        LayoutInflater.from(context).inflate(R.layout.view_menu_item, this, true);

        titleView = findViewById(R.id.menuItemTextView);
        iconView = findViewById(R.id.menuItemImageView);

        if (attrs != null) {
            // Matching by bare attribute name accepts "text" or "drawableTop" from any namespace.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                if ("text".equals(attrName)) {
                    // A resource reference wins; otherwise the literal attribute string is shown
                    // as the title.
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    if (resId != 0) titleView.setText(resId);
                    else titleView.setText(attrs.getAttributeValue(i));
                } else if ("drawableTop".equals(attrName)) {
                    int resId = attrs.getAttributeResourceValue(i, 0);
                    // A drawableTop given as a literal value rather than a resource reference is
                    // ignored.
                    if (resId != 0) setIconId(resId);
                }
            }

            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.CHECKED_ATTRS, defStyle, 0);
            try {

                // hasValue keeps tintColor null when the attribute is absent, so the getColor
                // fallback below only matters for a value that is present.
                if (ta.hasValue(1)) {

                    tintColor = ta.getColor(1, context.getColor(R.color.main_color1));

                }

            } finally {
                ta.recycle();
            }
        }

        // Apply the initial icon tint once the XML color has been read.
        applyIconTint();

    }

    public void setText(String title) {

        titleView.setText(title);

    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;

        // While selected, the new disabled value is only stored, and the selected colors are
        // applied instead.
        if (selected) {
            applySelectedStyle();
            return;
        }

        if (disabled) {

            titleView.setTextColor(getContext().getColor(R.color.disabled_color));
            setDrawableTopTint(getContext().getColor(R.color.disabled_color));

        } else {

            titleView.setTextColor(getContext().getColor(R.color.main_color2));
            setDrawableTopTint(getContext().getColor(R.color.main_color1));

        }
    }

    public final void applySelectedStyle() {
        // Mode 1 fills the background and draws text and icon in bg_color; any other mode uses the
        // selected button background with the normal text and icon colors.
        if (AppSettings.menuHighlightMode == 1) {
            setBackgroundResource(R.drawable.bg_menu_item_full_selected);
            titleView.setTextColor(getContext().getColor(R.color.bg_color));
            setDrawableTopTint(getContext().getColor(R.color.bg_color));
        } else {
            setBackgroundResource(R.drawable.action_button_background_selected);
            titleView.setTextColor(getContext().getColor(R.color.main_color2));
            setDrawableTopTint(getContext().getColor(R.color.main_color1));
        }
    }


    // ---------------------------------------------------------------------
    // Icon handling
    // ---------------------------------------------------------------------

    public void setIconId(int resId) {

        // The tag must be 0 before applyIconTint runs, because setDrawableTopTint checks it and
        // skips any icon not marked 0.
        setTag(R.string.tag_icon, 0);
        iconView.setImageResource(resId);
        applyIconTint();   // re-applies the tint

    }

    public void setDrawable(android.graphics.drawable.Drawable drawable) {

        // Tag 1 makes every later setDrawableTopTint call skip this icon, so the drawable keeps
        // its own colors.
        setTag(R.string.tag_icon, 1);
        iconView.setImageDrawable(drawable);
        // Removes a filter left over from an earlier resource icon, which would otherwise still
        // recolor this drawable.
        iconView.clearColorFilter(); // always clean state

    }


    public void setDrawableTopTint(int color) {

        // A null tag means no icon has been set through setIconId or setDrawable, so no tint is
        // applied.
        Object type = getTag(R.string.tag_icon);

        // Only resource icons (tag 0) are tinted
        if (type == null || (Integer) type != 0) return;

        // SRC_IN paints the color only where the icon has pixels, so the icon keeps its shape and
        // alpha but takes the single color.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);

    }

    // ---------------------------------------------------------------------
    // Icon size
    // ---------------------------------------------------------------------

    @Deprecated
    public void setDrawableTopSizePx(int sizePx) {
        // Intentionally left empty.
    }
}
