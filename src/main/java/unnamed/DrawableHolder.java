package unnamed;

import android.graphics.drawable.Drawable;

/** A shape drawable whose layout and drawing follow an animation's progress. */
public abstract class DrawableHolder extends Drawable {
    public final ProgressState progressState = new ProgressState();
    public boolean needsLayout;
    public boolean needsDraw;
}
