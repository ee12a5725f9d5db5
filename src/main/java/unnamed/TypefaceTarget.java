package unnamed;

import android.graphics.Typeface;

/** A text view's typeface, set once its font has loaded. */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
