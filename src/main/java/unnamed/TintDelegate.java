package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.SparseArray;

import com.lorbevo.motomedialink.R;

/**
 * How drawables are tinted: the drawable ids tinted with the normal, activated or background
 * colour, and tint lists by drawable id. Also the settings a GMS client is built with.
 */
public class TintDelegate {
    public int[] tintIds = {};
    public int[] activatedIds = {};
    public int[] backgroundIds = {};
    public final SparseArray<ColorStateList> tintLists = new SparseArray<>();

    public ColorStateList getTintList(Context context, int resId) {
        return tintLists.get(resId);
    }

    public static boolean containsId(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        drawable.mutate().setColorFilter(DrawableManager.getPorterDuffColorFilter(color, mode == null ? DrawableManager.TINT_MODE : mode));
    }

    /** A rating bar's layers (background, secondary progress, progress): stars of size sizeRes. */
    public static Drawable createRatingDrawable(DrawableManager manager, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable[] layers = new Drawable[3];
        for (int i = 0; i < 3; i++) {
            layers[i] = manager.getDrawable(context, i == 0 ? R.drawable.abc_star_black_48dp : R.drawable.abc_star_half_black_48dp);
            layers[i].setBounds(0, 0, size, size);
        }
        LayerDrawable drawable = new LayerDrawable(layers);
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }
}
