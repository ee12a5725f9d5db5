/*
 * Resolves theme attributes to colors and color state lists. getDisabledColor prefers the
 * disabled-state color of a stateful list. Otherwise it scales the base color's alpha by the
 * theme's disabledAlpha. Both resolvers put the attribute into the shared scratchState array
 * before reading it through obtainStyledAttributes, and recycle the TypedArray in finally.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public abstract class ThemeColors {

    /**
     * Holds one TypedValue per thread, created lazily by getDisabledColor.
     */
    public static final ThreadLocal typedValueCache;

    public static final int[] STATE_DISABLED;

    public static final int[] STATE_FOCUSED;

    public static final int[] STATE_PRESSED;

    public static final int[] STATE_CHECKED;

    public static final int[] EMPTY_STATE;

    /**
     * One-slot attribute array reused by every lookup; each call overwrites slot 0 just before
     * reading.
     */
    public static final int[] scratchState;

    public static final void checkAppCompatTheme(View v, Context context) {
        TypedArray ta = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            // Only logs when windowActionBar is missing from the theme; nothing is thrown.
            if (!ta.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)) {
                String
                        message = "View " + v.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).";
                String
                        tag = "ThemeUtils";
                Log.e(tag, message);
            }

        } finally {
            ta.recycle();
        }
    }

    public static final int getDisabledColor(Context context, int baseColorThemeAttr) {
        ColorStateList colorStateList = resolveColorStateList(context, baseColorThemeAttr);
        // A stateful list gives its disabled color, falling back to its default color when no
        // state matches.
        if (colorStateList != null && colorStateList.isStateful()) {
            return colorStateList.getColorForState(STATE_DISABLED, colorStateList.getDefaultColor());
        } else {
            TypedValue tv = (TypedValue) typedValueCache.get();
            if (tv == null) {
                tv = new TypedValue();
                typedValueCache.set(tv);
            }

            Resources.Theme theme = context.getTheme();
            int disabledAlphaAttr = android.R.attr.disabledAlpha;
            boolean resolveRefs = true;
            theme.resolveAttribute(disabledAlphaAttr, tv, resolveRefs);
            float disabledAlpha = tv.getFloat();
            int baseColor = resolveColor(context, baseColorThemeAttr);
            int baseAlpha = Color.alpha(baseColor);
            // For example, a base alpha of 255 with disabledAlpha 0.5 gives round(127.5) = 128 as
            // the new alpha.
            int alpha = Math.round(baseAlpha * disabledAlpha);
            return ColorUtils.setAlphaComponent(baseColor, alpha);
        }
    }

    public static final int resolveColor(Context context, int resId) {
        scratchState[0] = resId;
        TypedArray a = context.obtainStyledAttributes((AttributeSet) null, scratchState);

        try {
            // Gives 0, a fully transparent color, when the attribute has no value.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }

    }

    public static final ColorStateList resolveColorStateList(Context context, int resId) {
        scratchState[0] = resId;
        TypedArray a = context.obtainStyledAttributes((AttributeSet) null, scratchState);

        try {
            // A resource reference is loaded through AppCompatResources first; otherwise the TypedArray's
            // own list is returned, which may be null.
            if (a.hasValue(0)) {
                int id = a.getResourceId(0, 0);
                if (id != 0) {
                    ColorStateList stateList = AppCompatResources.getColorStateList(context, id);
                    if (stateList != null) {
                        return stateList;
                    }
                }
            }

            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    static {
        typedValueCache = new ThreadLocal();
        // A negative attribute in a state spec means "not enabled", so this matches disabled
        // views.
        STATE_DISABLED = new int[]{-android.R.attr.state_enabled};
        STATE_FOCUSED = new int[]{android.R.attr.state_focused};
        STATE_PRESSED = new int[]{android.R.attr.state_pressed};
        STATE_CHECKED = new int[]{android.R.attr.state_checked};
        EMPTY_STATE = new int[0];
        scratchState = new int[1];
    }
}
