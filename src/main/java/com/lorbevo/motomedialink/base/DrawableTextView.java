package com.lorbevo.motomedialink.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.AttrIds;

/**
 * TextView with support for compound drawable tinting via XML attributes.
 * Compound drawables are hidden while the text is empty.
 */
public class DrawableTextView extends AppCompatTextView {

    public Drawable startDrawable;
    public Drawable topDrawable;
    public Drawable endDrawable;
    public Drawable bottomDrawable;

    /**
     * -1 means no size came from XML. tintDrawable then gives a drawable without bounds its
     * intrinsic size.
     */
    public int iconSize = -1;

    public DrawableTextView(Context context) {
        super(context);
        updateDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        updateDrawables();
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        updateDrawables();
    }

    // ---------------------------------------------------------------------
    // Attributes
    // ---------------------------------------------------------------------

    public final void initAttributes(Context context, AttributeSet attrs) {

        if (attrs == null) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.TINT_ATTRS);

        try {

            // These indices must stay in step with the order of AttrIds.TINT_ATTRS: 3 start, 5
            // top, 1 end, 0 bottom, 4 tint, 2 size.
            Drawable start  = loadDrawable(context, ta, 3);
            Drawable top    = loadDrawable(context, ta, 5);
            Drawable end    = loadDrawable(context, ta, 1);
            Drawable bottom = loadDrawable(context, ta, 0);

            ColorStateList tintList = ta.getColorStateList(4);
            iconSize = ta.getDimensionPixelSize(2, -1);

            if (start != null)  start  = tintDrawable(start, tintList, iconSize);
            if (top != null)    top    = tintDrawable(top, tintList, iconSize);
            if (end != null)    end    = tintDrawable(end, tintList, iconSize);
            if (bottom != null) bottom = tintDrawable(bottom, tintList, iconSize);

            // Any XML drawable replaces all four stored slots. If XML gives only a tint or size,
            // the drawables already on the view are re-tinted instead.
            if (start != null || top != null || end != null || bottom != null) {

                startDrawable  = start;
                topDrawable    = top;
                endDrawable    = end;
                bottomDrawable = bottom;

                updateDrawables();
            }
            else if (tintList != null || iconSize > 0) {

                // apply tint to existing programmatic drawables

                Drawable[] existing = getCompoundDrawablesRelative();

                // getCompoundDrawablesRelative returns start, top, end, bottom in that order.
                Drawable s = existing[0];
                Drawable t = existing[1];
                Drawable e = existing[2];
                Drawable b = existing[3];

                if (s != null) s = tintDrawable(s, tintList, iconSize);
                if (t != null) t = tintDrawable(t, tintList, iconSize);
                if (e != null) e = tintDrawable(e, tintList, iconSize);
                if (b != null) b = tintDrawable(b, tintList, iconSize);

                startDrawable  = s;
                topDrawable    = t;
                endDrawable    = e;
                bottomDrawable = b;

                updateDrawables();
            }

        } finally {
            // Recycled in finally, so the TypedArray is returned even if loading a drawable
            // throws.
            ta.recycle();
        }
    }

    public static Drawable loadDrawable(Context ctx, TypedArray ta, int index) {

        // 0 means the attribute is absent or is not a resource reference.
        int resId = ta.getResourceId(index, 0);

        if (resId != 0) {
            return ctx.getResources().getDrawable(resId, ctx.getTheme());
        }

        return null;
    }

    /**
     * setCompoundDrawablesRelative draws with the bounds a drawable already has, so size is what
     * sizes the icon; with no size, empty bounds become the intrinsic size.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, int size) {

        // IMPORTANT: mutate so the shared Drawable state is not polluted
        Drawable d = drawable.mutate();

        if (tint != null) {
            d.setTintList(tint);
        }

        if (size > 0) {
            d.setBounds(0, 0, size, size);
        } else if (d.getBounds().isEmpty()) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return d;
    }

    // ---------------------------------------------------------------------
    // Apply drawables
    // ---------------------------------------------------------------------

    public final void updateDrawables() {

        // The stored fields are kept while the text is empty, so the icons come back once text is
        // set again.
        final boolean hasText = !TextUtils.isEmpty(getText());

        // Backwards compatibility:
        // If drawables were set programmatically and XML did not define them,
        // do not overwrite the existing compound drawables.

        if (startDrawable == null
                && topDrawable == null
                && endDrawable == null
                && bottomDrawable == null) {
            // With no stored drawables, compound drawables set by other code are left untouched.
            return;
        }

        if (!hasText) {
            setCompoundDrawablesRelative(null, null, null, null);
            return;
        }

        setCompoundDrawablesRelative(
                startDrawable,
                topDrawable,
                endDrawable,
                bottomDrawable
        );
    }

    /**
     * Stores the start drawable without a tint, only sized to the icon size.
     */
    public void setDrawableStart(Drawable drawable) {
        startDrawable = (drawable != null) ? tintDrawable(drawable, null, iconSize) : drawable;
        updateDrawables();
    }


    /**
     * Apply a new tint to already stored compound drawables.
     */
    public void setStoredDrawableTint(android.content.res.ColorStateList tint) {

        // Tints whatever compound drawables are currently shown, through TextView's tint list. The
        // stored fields are not changed.
        setCompoundDrawableTintList(tint);

    }


    // ---------------------------------------------------------------------
    // Maintain behavior when setText() is called
    // ---------------------------------------------------------------------

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // The superclass constructor also calls setText before this class's fields are set. All
        // four drawables are null then, so updateDrawables returns early.
        super.setText(text, type);
        updateDrawables();
    }
}
