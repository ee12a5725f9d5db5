/*
 * Abstract base that stores an int kind, plus a helper that draws a drawable into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class SupportBase {
    public final int kind;

    public SupportBase(int kind) {
        this.kind = kind;
    }

    /** The drawable drawn at its intrinsic size (1 x 1 when it has none). */
    public static Bitmap toBitmap(Drawable drawable) {
        // Math.max keeps each side at least 1, because createBitmap rejects zero or negative sizes
        // and a drawable with no intrinsic size reports -1. For example, a color drawable gives a
        // 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
